// Stand-in for the host's dialog helpers: status messages kept on a dialog for display, removal of children.
package com.lanvebex.pprnblcabase.utils;

import java.util.Enumeration;

import com.lanvebex.catjdialog.CATDialog;

public class LCAJDialogUtils {

	public static void showStatusMessage(CATDialog dialog, Message message) {
		dialog.setStatusMessage(message);
	}

	public static void removeAllKids(CATDialog dialog) {
		for (Enumeration e = dialog.getChildren(); e.hasMoreElements();)
			((CATDialog) e.nextElement()).requestDestruction();
	}
}
