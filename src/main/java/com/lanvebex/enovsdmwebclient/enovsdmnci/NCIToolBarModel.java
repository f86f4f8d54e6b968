package com.lanvebex.enovsdmwebclient.enovsdmnci;

import com.lanvebex.catjdialog.CATToolbarModel;

/**
 * Toolbar of the mapping table.
 */
public class NCIToolBarModel implements CATToolbarModel {

	public String[] getCommands() {
		// Remove is the only command; the tests drive it by this exact text, as "tool tblMapping
		// Remove".
		return new String[] { "Remove" };
	}
}
