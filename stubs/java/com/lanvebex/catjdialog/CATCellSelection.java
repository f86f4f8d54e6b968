// Stand-in for the host's cell selection: the key of the row.
package com.lanvebex.catjdialog;

public class CATCellSelection {

	public String _key;

	public CATCellSelection(String key) {
		_key = key;
	}
}
