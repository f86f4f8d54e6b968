// Stand-in for the host's cell-changed notification: the new text and the cell's row.
package com.lanvebex.catjdialog;

public class CATCellChangedNotification extends CATNotification {

	private final String value;
	private final CATCellSelection selection;

	public CATCellChangedNotification(String value, CATCellSelection selection) {
		super("CellChanged");
		this.value = value;
		this.selection = selection;
	}

	public String getValue() {
		return value;
	}

	public CATCellSelection getSelection() {
		return selection;
	}
}
