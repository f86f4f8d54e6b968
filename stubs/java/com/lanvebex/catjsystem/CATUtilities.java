// Stand-in for the host's file lookup over the ':'-separated install path.
package com.lanvebex.catjsystem;

import java.io.File;

public class CATUtilities {

	/** The first existing file relativePath below one of the folders of pathList. */
	public static File searchFile(String pathList, String relativePath) {
		for (String folder : pathList.split(":")) {
			File f = new File(folder, relativePath);
			if (f.isFile())
				return f;
		}
		return null;
	}
}
