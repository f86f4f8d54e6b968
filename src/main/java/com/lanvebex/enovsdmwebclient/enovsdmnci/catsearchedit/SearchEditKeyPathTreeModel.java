package com.lanvebex.enovsdmwebclient.enovsdmnci.catsearchedit;

import java.util.Vector;

import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.NCIResultModel;
import com.lanvebex.catjdialog.CATKeyPathTreeModel;
import com.lanvebex.catjdialog.CATPathEditor;

/**
 * The CES class tree of a path editor: a key path is a list of class labels,
 * its children are the sub classes of the last one (the root classes for an
 * empty path).
 */
public class SearchEditKeyPathTreeModel implements CATKeyPathTreeModel {

	public SearchEditKeyPathTreeModel(CATPathEditor editor) {
	}

	public String[] getChildren(String[] keyPath) {
		String label = null;
		// Only the last label is looked up. For example, [Supplemental Information, Mechanical
		// Parts] asks for the sub classes of Mechanical Parts.
		if (keyPath != null && keyPath.length > 0)
			label = keyPath[keyPath.length - 1];
		Vector labels = new NCIResultModel().getSubClassLabels(label);
		// A null result becomes an empty array, so callers never get null.
		if (labels == null)
			return new String[0];
		return (String[]) labels.toArray(new String[labels.size()]);
	}
}
