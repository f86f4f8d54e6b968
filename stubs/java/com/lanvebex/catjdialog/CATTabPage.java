// Stand-in for the host's TabPage container widget.
package com.lanvebex.catjdialog;

public class CATTabPage extends CATFrame {

	public CATTabPage(CATDialog parent, String name) {
		super(parent, name);
	}
}
