package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

/**
 * A CES class: db name, label and whether it is a bottom class (one that
 * can hold items).
 */
public class SDMDBObject {

	private String dbName;
	private String label;
	private boolean isBottomCls;

	/**
	 * The fields are fixed at construction. NCIResultModel sets bottom only when the tree's bottom
	 * attribute is exactly "true".
	 */
	public SDMDBObject(String dbName, String label, boolean isBottomCls) {
		this.dbName = dbName;
		this.label = label;
		this.isBottomCls = isBottomCls;
	}

	public String getDBName() {
		return dbName;
	}

	public String getLabel() {
		return label;
	}

	public boolean getIsBottomCls() {
		return isBottomCls;
	}
}
