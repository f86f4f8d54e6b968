package com.dassault_systems.ENOVSDMWebClient.plmAbstraction;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

/**
 * Helpers for the identifiers of PLM objects.
 */
public class PLMAbstractionFactoryUtils {

	/**
	 * The PLM domain of an object.
	 */
	public static String getIdFromPortalID(CATSession session, PortalUID uid) {
		// Returns the uid's domain unchanged; uid must not be null.
		return uid.getDomain();
	}
}
