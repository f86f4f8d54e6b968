// Stand-in for the host's link; following it fires the same notification as a button click.
package com.lanvebex.catjdialog;

public class CATLink extends CATButton {

	public CATLink(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATNotification getNavigateNotification() {
		return getActivateNotification();
	}

	public void setImage(String image) {
	}

	public void setTooltip(String tooltip) {
	}
}
