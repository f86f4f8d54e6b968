package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;

/**
 * Starts the CES workflow of newly inserted items.
 */
public class CESWorkflowAdapter {

	/**
	 * objIds are the object ids of the items joined with "|"; count is their
	 * number.
	 */
	public void invokeWorkflow(String objIds, int count) {
		// The answer is not read, so this behaves the same whether or not the call worked.
		SDMWebServiceUtil.invokeService("invokeWorkflow", objIds);
	}
}
