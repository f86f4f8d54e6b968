// Stand-in for the host's dialog box: the root of a dialog, with OK, APPLY and CANCEL buttons.
package com.lanvebex.catjdialog;

public class CATDialogBox extends CATDialog {

	private String okTitle = "OK", applyTitle = "Apply", cancelTitle = "Cancel";
	private boolean okEnable = true, applyEnable = true;

	public CATDialogBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATNotification getOKNotification() {
		return new CATNotification("OK");
	}

	public CATNotification getAPPLYNotification() {
		return new CATNotification("APPLY");
	}

	public CATNotification getCANCELNotification() {
		return new CATNotification("CANCEL");
	}

	public void setOKTitle(String title) {
		okTitle = title;
	}

	public void setAPPLYTitle(String title) {
		applyTitle = title;
	}

	public void setOKEnable(boolean enable) {
		okEnable = enable;
	}

	public void setAPPLYEnable(boolean enable) {
		applyEnable = enable;
	}

	public String getOKTitle() {
		return okTitle;
	}

	public String getAPPLYTitle() {
		return applyTitle;
	}

	public String getCANCELTitle() {
		return cancelTitle;
	}

	public boolean getOKEnable() {
		return okEnable;
	}

	public boolean getAPPLYEnable() {
		return applyEnable;
	}
}
