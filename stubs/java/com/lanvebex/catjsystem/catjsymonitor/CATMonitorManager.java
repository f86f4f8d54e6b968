// Stand-in for the host's monitor registry.
package com.lanvebex.catjsystem.catjsymonitor;

public class CATMonitorManager {

	public static CATIMonitor get(String name) {
		return new CATIMonitor(name);
	}
}
