package com.dassault_systems.ENOVSDMWebClient.adapter.util;

/**
 * A CES attribute (class property or item attribute): db name, label, alias,
 * logical type, whether it is a primary key (mandatory) and whether it has
 * enumerated valid values (EVV).
 */
public class SDMAttribute {

	private String dbName;
	private String label;
	private String alias;
	private String logicalType;
	/**
	 * These flags are the strings "true" or "false", not booleans. isEVV stays "false" until it is
	 * set.
	 */
	private String isPrimaryKey;
	private String isEVV = "false";

	public SDMAttribute(String dbName, String label, String alias,
			String logicalType, String isPrimaryKey) {
		this.dbName = dbName;
		this.label = label;
		this.alias = alias;
		this.logicalType = logicalType;
		this.isPrimaryKey = isPrimaryKey;
	}

	public String getDBName() {
		return dbName;
	}

	public String getLabel() {
		return label;
	}

	public String getAlias() {
		return alias;
	}

	public String getLogicalType() {
		return logicalType;
	}

	public String getIsPrimaryKey() {
		return isPrimaryKey;
	}

	public String getIsEVV() {
		return isEVV;
	}

	public void setIsEVV(String isEVV) {
		this.isEVV = isEVV;
	}
}
