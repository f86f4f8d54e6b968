package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;

import org.w3c.dom.Document;

/**
 * The saved PLM -> CES attribute mappings.
 */
public class NCESyncModel {

	/**
	 * <RESULT><MAPPINGATTRIBUTES mappingexists="YES|NO"><Mapping-Details
	 * name=".."><Mapping SDM=".." PLM=".."/>...</Mapping-Details>...
	 * </MAPPINGATTRIBUTES></RESULT> for the mappings of a class.
	 */
	public String loadMappingDetails(String classDbName) {
		// Returns the raw answer text; it is null when the call fails.
		return SDMWebServiceUtil.invokeService("loadMappingDetails", classDbName);
	}

	/**
	 * True when a mapping of that name already exists.
	 */
	public boolean validateCategoryWithMappingName(String name) {
		Document doc = SDMWebServiceUtil.parseXml(SDMWebServiceUtil
				.invokeService("validateMappingName", name));
		// A failed call, or any exists value other than YES, gives false.
		return doc != null && "YES".equals(doc.getDocumentElement().getAttribute("exists"));
	}
}
