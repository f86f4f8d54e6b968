package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

/**
 * Helpers for the requests to the CES service.
 */
public class NCIUtils {

	/**
	 * Protects the request separators "||" and "::" in an id: '%', '|' and
	 * ':' are written %25, %7C and %3A. The service undoes it.
	 */
	public static String escapeString(String id) {
		if (id == null)
			return null;
		// '%' is replaced first so the '%' of %7C and %3A is not escaped again: "a|b" gives
		// "a%7Cb", not "a%257Cb".
		return id.replace("%", "%25").replace("|", "%7C").replace(":", "%3A");
	}
}
