// Stand-in for the host's DialogFrame container widget.
package com.lanvebex.catjdialog;

public class CATDialogFrame extends CATFrame {

	public CATDialogFrame(CATDialog parent, String name) {
		super(parent, name);
	}
}
