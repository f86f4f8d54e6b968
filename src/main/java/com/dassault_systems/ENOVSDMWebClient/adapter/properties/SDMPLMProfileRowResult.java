package com.dassault_systems.ENOVSDMWebClient.adapter.properties;

import java.util.ArrayList;

import com.lanvebex.PPRNBbase.interfaces.PPRRowResultIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * The project list: one column "Projects"; a row's key carries the project
 * name in its parameter "Project".
 */
public class SDMPLMProfileRowResult implements PPRRowResultIF {

	private ArrayList projects;

	public SDMPLMProfileRowResult(ArrayList projects) {
		this.projects = projects;
	}

	public int getRowCount() {
		return projects.size();
	}

	public String getKey(int row) {
		// The row index is the key's id and the name goes in the parameter "Project", so rows with
		// equal names still get distinct keys.
		PortalUID uid = new PortalUID("NCI", "Project", String.valueOf(row));
		uid.addParameter("Project", (String) projects.get(row));
		return uid.toString();
	}

	public String getValue(int row, String columnLabel) {
		// Every column label gives the project name.
		return (String) projects.get(row);
	}
}
