// Stand-in for the host's Frame container widget.
package com.lanvebex.catjdialog;

public class CATFrame extends CATDialog {

	public CATFrame(CATDialog parent, String name) {
		super(parent, name);
	}
}
