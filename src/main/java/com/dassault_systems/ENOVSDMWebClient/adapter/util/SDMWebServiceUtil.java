package com.dassault_systems.ENOVSDMWebClient.adapter.util;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Access to the CES web service: the settings of resources/sdm/NCI.properties,
 * the one call into the service and the XML of its requests and answers.
 */
public class SDMWebServiceUtil {

	/**
	 * The value of a setting of resources/sdm/NCI.properties (searched on
	 * CATInstallPath); null when the file or the setting is missing.
	 */
	public static String getNCIProperty(String name) {
		// The file is searched for and read again on every call; no setting is cached.
		File f = CATUtilities.searchFile(CATSession.getCurrentSession().getEnv()
				.getValue("CATInstallPath", "."), "/resources/sdm/NCI.properties");
		if (f == null)
			return null;
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			props.load(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return props.getProperty(name);
	}

	/**
	 * Calls an operation of the CES service. The service is the class named
	 * by the setting CES_SERVICE; its public static invoke(operation,
	 * request) answers with XML. Returns null when the call fails.
	 */
	public static String invokeService(String operation, String request) {
		try {
			// A missing CES_SERVICE setting makes Class.forName throw. Any failure, including one
			// thrown inside the service, is printed and gives null.
			Class service = Class.forName(getNCIProperty("CES_SERVICE"));
			return (String) service.getMethod("invoke", String.class, String.class)
					.invoke(null, operation, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses an XML text into a DOM document; null when the text is null or
	 * cannot be parsed.
	 */
	public static Document parseXml(String xml) {
		if (xml == null)
			return null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are not resolved, so a DOCTYPE in an answer
			// cannot make the parser read outside files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A new empty DOM document.
	 */
	public static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			// Unlike the other helpers here, a failure throws instead of returning null.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The XML text of a node, without declaration and white space.
	 */
	public static String toXml(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without a declaration, the text can be embedded in another document or sent as a
			// bare request.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
