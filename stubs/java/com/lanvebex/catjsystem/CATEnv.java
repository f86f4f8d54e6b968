// Stand-in for the host's environment: a value is a system property, else an environment variable.
package com.lanvebex.catjsystem;

public class CATEnv {

	public String getValue(String name, String defaultValue) {
		String value = System.getProperty(name, System.getenv(name));
		return value == null ? defaultValue : value;
	}
}
