// Stand-in for the host's toolbar notification: the command clicked.
package com.lanvebex.catjdialog;

public class CATMenuNotification extends CATNotification {

	private final String command;

	public CATMenuNotification(String command) {
		super("Toolbar");
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
