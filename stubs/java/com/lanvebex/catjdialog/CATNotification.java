// Stand-in for the host's notification: a name (what happened) and, for some, data handed to the callbacks.
package com.lanvebex.catjdialog;

public class CATNotification {

	private final String name;
	private final Object data;

	public CATNotification(String name) {
		this(name, null);
	}

	public CATNotification(String name, Object data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public Object getData() {
		return data;
	}
}
