package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMAttribute;
import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * What the wizard reads from CES: the class tree, class properties, the
 * internal item attributes and organisations.
 */
public class NCIResultModel {

	// <RESULT><CLASS dbname label bottom><CLASS .../></CLASS>...</RESULT>
	private Document classTree;
	// db names of the hazmat properties of the last getClsProperties
	private Vector hazmatProps = new Vector();

	/**
	 * Loads the class tree. The other calls load it when needed.
	 */
	public void initCatBrowser() {
		// A failed call leaves classTree null, and findClass tries to load it again on the next
		// lookup.
		classTree = SDMWebServiceUtil.parseXml(SDMWebServiceUtil.invokeService("getClassTree", ""));
	}

	private Element findClass(String classLabel) {
		if (classTree == null)
			initCatBrowser();
		if (classTree == null || classLabel == null)
			return null;
		// The search covers the whole tree in document order, so when a label appears at several
		// levels the first class with it wins.
		NodeList lst = classTree.getElementsByTagName("CLASS");
		for (int i = 0; i < lst.getLength(); i++) {
			Element cls = (Element) lst.item(i);
			if (classLabel.equals(cls.getAttribute("label")))
				return cls;
		}
		return null;
	}

	/**
	 * The class with that label; null when there is none.
	 */
	public SDMDBObject getSelectedClsAttributes(String classLabel) {
		Element cls = findClass(classLabel);
		if (cls == null)
			return null;
		return new SDMDBObject(cls.getAttribute("dbname"), cls.getAttribute("label"),
				"true".equals(cls.getAttribute("bottom")));
	}

	/**
	 * Labels of the subclasses of the class with that label; the root
	 * classes' labels when the label is null.
	 */
	public Vector getSubClassLabels(String classLabel) {
		Vector labels = new Vector();
		Element parent = findClass(classLabel);
		// findClass gives null for a null label but has already loaded the tree, so the document
		// element stands in as the parent of the root classes.
		if (classLabel == null && classTree != null)
			parent = classTree.getDocumentElement();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
				labels.add(((Element) n).getAttribute("label"));
		}
		return labels;
	}

	/**
	 * The properties of a class, those inherited from its ancestors first.
	 */
	public Vector getClsProperties(String classDbName, String form) {
		// hazmatProps is replaced on each call, so removeHazmatProp always filters by the class
		// read last.
		hazmatProps = new Vector();
		return parseProps(SDMWebServiceUtil.invokeService("getClassProperties", classDbName), hazmatProps);
	}

	private Vector parseProps(String xml, Vector hazmat) {
		Vector props = new Vector();
		Document doc = SDMWebServiceUtil.parseXml(xml);
		if (doc == null)
			return props;
		// PROP elements are taken in document order, which keeps the service's order.
		NodeList lst = doc.getElementsByTagName("PROP");
		for (int i = 0; i < lst.getLength(); i++) {
			Element e = (Element) lst.item(i);
			SDMAttribute attr = new SDMAttribute(e.getAttribute("dbname"),
					e.getAttribute("label"), e.getAttribute("alias"),
					e.getAttribute("type"), "true".equals(e.getAttribute("pk")) ? "true" : "false");
			attr.setIsEVV("true".equals(e.getAttribute("evv")) ? "true" : "false");
			if (hazmat != null && "true".equals(e.getAttribute("hazmat")))
				hazmat.add(attr.getDBName());
			props.add(attr);
		}
		return props;
	}

	/**
	 * The properties without the hazmat ones of the last getClsProperties.
	 */
	public Vector removeHazmatProp(Vector props) {
		// A null input stays null; otherwise a new Vector is returned and the input is left
		// unchanged.
		if (props == null)
			return null;
		Vector result = new Vector();
		for (int i = 0; i < props.size(); i++) {
			SDMAttribute attr = (SDMAttribute) props.get(i);
			if (!hazmatProps.contains(attr.getDBName()))
				result.add(attr);
		}
		return result;
	}

	/**
	 * <RESULT><PROP dbname label alias type pk/>...</RESULT> for the internal
	 * item attributes.
	 */
	public String getInternalItemAttr() {
		return SDMWebServiceUtil.invokeService("getInternalItemAttributes", "");
	}

	public Vector parseItemAttr(String xml) {
		return parseProps(xml, null);
	}

	/**
	 * The object id of the organisation of that code; null when it is empty
	 * or unknown.
	 */
	public String getOrgobjId(String orgCode) {
		// A null or empty code returns without calling the service.
		if (orgCode == null || orgCode.equals(""))
			return null;
		Document doc = SDMWebServiceUtil.parseXml(SDMWebServiceUtil.invokeService("getOrganization", orgCode));
		if (doc == null)
			return null;
		NodeList lst = doc.getElementsByTagName("ORG");
		// Only the first ORG of the answer is used.
		return lst.getLength() == 0 ? null : ((Element) lst.item(0)).getAttribute("objid");
	}
}
