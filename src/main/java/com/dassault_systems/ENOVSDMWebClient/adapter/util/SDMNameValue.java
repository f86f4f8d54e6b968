package com.dassault_systems.ENOVSDMWebClient.adapter.util;

/**
 * A db name and the value entered for it.
 */
public class SDMNameValue {

	private String name;
	private String value;

	/**
	 * Both parts are kept as given, null included.
	 */
	public SDMNameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
