package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;

import java.util.Hashtable;
import java.util.LinkedHashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questions to the CES service about the PLM items of a selection. Requests
 * are "escapedId||revision" joined with "::".
 */
public class NCIClientServices {

	/**
	 * <RESULT><ALLITEMEXIST>NO</ALLITEMEXIST><PLMITEMS><PLMITEM PLMITEMID=".."
	 * PLMITEMREVISION=".." ISEXISTING="NO"/>...</PLMITEMS></RESULT>
	 */
	public String checkPLMItemPresence(StringBuffer request) {
		// The ids in the request must already be escaped with NCIUtils.escapeString, because "||"
		// and "::" separate its parts.
		return SDMWebServiceUtil.invokeService("checkPLMItemPresence", request.toString());
	}

	/**
	 * One Hashtable per requested item, in request order: PLMID, PLMVERSION,
	 * numRows, key (position in the request) and, when numRows > 0, the
	 * details of the highest CES revision linked to that PLM id.
	 */
	public LinkedHashSet getSDMItemsWithHighestRevision(StringBuffer request) {
		LinkedHashSet result = new LinkedHashSet();
		Document doc = SDMWebServiceUtil.parseXml(SDMWebServiceUtil
				.invokeService("getSDMItemsWithHighestRevision", request.toString()));
		if (doc == null)
			return result;
		// Each child of the root becomes one row holding all its attributes as strings. A failed
		// call gives an empty set.
		NodeList lst = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < lst.getLength(); i++) {
			Hashtable row = new Hashtable();
			NamedNodeMap attrs = lst.item(i).getAttributes();
			for (int j = 0; j < attrs.getLength(); j++) {
				Node a = attrs.item(j);
				row.put(a.getNodeName(), a.getNodeValue());
			}
			// The set keeps the answer's order. Rows with identical attributes are equal
			// Hashtables, so only one of them is kept.
			result.add(row);
		}
		return result;
	}

	/**
	 * Whether a property of a class (own or inherited) takes restricted valid
	 * values that may also be typed in.
	 */
	public boolean isRVVProperty(String classDbName, String propertyDbName) {
		Document doc = SDMWebServiceUtil.parseXml(SDMWebServiceUtil
				.invokeService("isRVVProperty", classDbName + "||" + propertyDbName));
		// A failed call, or any rvv value other than YES, gives false.
		return doc != null && "YES".equals(doc.getDocumentElement().getAttribute("rvv"));
	}
}
