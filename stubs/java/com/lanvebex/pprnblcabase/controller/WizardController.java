// Stand-in for the host's wizard base: frames shown one at a time in a dialog box whose
// OK, APPLY and CANCEL call onOK, onPrevious and onCancel.
package com.lanvebex.pprnblcabase.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;

public abstract class WizardController {

	protected int _currFrame = 0;
	protected CATDialogBox _dialogBox;
	// the first child of the dialog box, which holds the frames
	protected CATDialog _mainFrame;

	protected abstract String[] getFrameNames();

	protected abstract void internalSetDialogBoxButtons(int nextFrame);

	protected abstract String getDialogBoxTitle();

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		_dialogBox = (CATDialogBox) dialog;
		_mainFrame = (CATDialog) _dialogBox.getChildren().nextElement();
		_dialogBox.setTitle(getDialogBoxTitle());
		_dialogBox.addCallback(_dialogBox.getOKNotification(), this, "onOK", null);
		_dialogBox.addCallback(_dialogBox.getAPPLYNotification(), this, "onPrevious", null);
		_dialogBox.addCallback(_dialogBox.getCANCELNotification(), this, "onCancel", null);
	}

	/** Shows that frame, hides the others, makes it the current one and sets the buttons for it. */
	protected void showFrame(int index) {
		String[] names = getFrameNames();
		for (int i = 0; i < names.length; i++)
			_dialogBox.findDescendant(names[i]).setVisibility(i == index);
		_currFrame = index;
		internalSetDialogBoxButtons(index);
	}

	protected void showFrame(String name) {
		showFrame(java.util.Arrays.asList(getFrameNames()).indexOf(name));
	}

	protected void showNext() {
		if (_currFrame < getFrameNames().length - 1)
			showFrame(_currFrame + 1);
	}

	protected void showPrevious() {
		if (_currFrame > 0)
			showFrame(_currFrame - 1);
	}

	protected void unstack() {
		CATDocumentManager.getDocumentManager(_dialogBox).unstack();
	}
}
