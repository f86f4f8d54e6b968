package com.dassault_systems.ENOVSDMWebClient.adapter.companyedit;

/**
 * Parameters of the organisation selector: the CES class listed, the
 * selector component, the component that handles the choice, the kind of
 * organisation and the action on a choice.
 */
public class CompanyParameters {

	private String className;
	private String component;
	private String handlerComponent;
	private String orgType;
	private String action;

	/**
	 * All five values are stored as given; none is checked or defaulted, so any of them may be
	 * null.
	 */
	public CompanyParameters(String className, String component,
			String handlerComponent, String orgType, String action) {
		this.className = className;
		this.component = component;
		this.handlerComponent = handlerComponent;
		this.orgType = orgType;
		this.action = action;
	}
}
