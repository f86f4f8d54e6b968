package com.dassault_systems.ENOVSDMWebClient.adapter.util;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Identifier attributes that link CES items to the objects of a PLM system.
 */
public class SDMUtil {

	/**
	 * Asks the CES service for the PLM <-> CES identifier attributes of a PLM
	 * type of a domain. The answer is
	 * <RESULT><PLMCESATTRIBUTE CES="SDM_PLM_ITEM_ID" PLM="V_ID"/>...</RESULT>.
	 */
	public static String getAttributeMapForPLMType(CATSession session,
			PortalUID uid, String operation, String plmType, String domain) {
		// Only domain and plmType go into the request, as "domain||plmType"; operation names the
		// service call.
		return SDMWebServiceUtil.invokeService(operation, domain + "||" + plmType);
	}

	/**
	 * Turns the answer of getAttributeMapForPLMType into a map CES attribute
	 * -> PLM attribute internal name (PLM -> CES when plmKeys is true), filling
	 * map when it is not null.
	 */
	public static HashMap parsePlmCESAttribute(String xml, HashMap map,
			boolean plmKeys) {
		if (map == null)
			map = new HashMap();
		Document doc = SDMWebServiceUtil.parseXml(xml);
		if (doc == null)
			return map;
		NodeList lst = doc.getElementsByTagName("PLMCESATTRIBUTE");
		for (int i = 0; i < lst.getLength(); i++) {
			Element e = (Element) lst.item(i);
			// When a key is named twice, the pair read last wins. A failed call returns map
			// unchanged, or empty when map was null.
			if (plmKeys)
				map.put(e.getAttribute("PLM"), e.getAttribute("CES"));
			else
				map.put(e.getAttribute("CES"), e.getAttribute("PLM"));
		}
		return map;
	}
}
