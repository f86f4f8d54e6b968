// Stand-in for the host's trace monitor: writes to standard error only when its name is set in the environment.
package com.lanvebex.catjsystem.catjsymonitor;

public class CATIMonitor {

	private final String name;

	CATIMonitor(String name) {
		this.name = name;
	}

	public void traceText(String text) {
		if (System.getenv(name) != null)
			System.err.println(name + ": " + text);
	}
}
