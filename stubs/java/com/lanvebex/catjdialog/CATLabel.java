// Stand-in for the host's label widget.
package com.lanvebex.catjdialog;

public class CATLabel extends CATDialog {

	public CATLabel(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setLevel(int level) {
	}
}
