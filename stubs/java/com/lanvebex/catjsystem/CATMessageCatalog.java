// Stand-in for the host's message catalogs: resources/msgcatalog/<catalog>.properties on CATInstallPath.
package com.lanvebex.catjsystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class CATMessageCatalog {

	private final CATSession session;
	private final HashMap<String, Properties> catalogs = new HashMap<>();

	CATMessageCatalog(CATSession session) {
		this.session = session;
	}

	/** The text of key in catalog; the key itself when it is missing. */
	public String get(String catalog, String key) {
		Properties texts = catalogs.computeIfAbsent(catalog, this::load);
		return texts.getProperty(key, key);
	}

	private Properties load(String catalog) {
		Properties texts = new Properties();
		File f = CATUtilities.searchFile(session.getEnv().getValue("CATInstallPath", "."),
				"/resources/msgcatalog/" + catalog + ".properties");
		if (f != null) {
			try (InputStream in = new FileInputStream(f)) {
				texts.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return texts;
	}
}
