/*
 * Builds a domain's PLM adapter by reflection from the class named in the settings, and hands it
 * out under the interface the caller asks for.
 */
package com.dassault_systems.ENOVSDMWebClient.plmAbstraction;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.catjsystem.CATSession;

/**
 * Creates the adapter of a PLM domain: the class named by the setting
 * PLM_ADAPTER.<domain> of resources/sdm/NCI.properties.
 */
public class PLMAbstractionFactory {

	private static Object create(String domain) {
		try {
			// For domain D the setting is PLM_ADAPTER.D. A missing setting, an unknown class or no
			// no-argument constructor is printed and gives null.
			return Class.forName(SDMWebServiceUtil.getNCIProperty("PLM_ADAPTER." + domain))
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both getters cast the same object, so the class must implement the interface asked for; the
	 * session is unused.
	 */
	public static CESPLMQueryAdapterIF getPLMNCIImpl(CATSession session, String domain) {
		return (CESPLMQueryAdapterIF) create(domain);
	}

	public static CESPLMAdapterIF getPLMPartImpl(CATSession session, String domain) {
		return (CESPLMAdapterIF) create(domain);
	}
}
