// Stand-in for the host's check box.
package com.lanvebex.catjdialog;

public class CATCheckBox extends CATDialog {

	private boolean state;

	public CATCheckBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
