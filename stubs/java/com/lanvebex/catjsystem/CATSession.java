// Stand-in for the host web framework's session: properties, volatile properties, message catalog, environment.
package com.lanvebex.catjsystem;

import java.util.HashMap;

public class CATSession {

	private static CATSession current;

	private final HashMap<String, Object> properties = new HashMap<>();
	private final HashMap<String, Object> volatileProperties = new HashMap<>();
	private final CATMessageCatalog catalog = new CATMessageCatalog(this);
	private final CATEnv env = new CATEnv();

	public CATSession() {
		current = this;
	}

	public static CATSession getCurrentSession() {
		if (current == null)
			new CATSession();
		return current;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public void removeProperty(String name) {
		properties.remove(name);
	}

	public Object getVolatileProperty(String name) {
		return volatileProperties.get(name);
	}

	public void setVolatileProperty(String name, Object value) {
		volatileProperties.put(name, value);
	}

	public CATMessageCatalog getMessageCatalog() {
		return catalog;
	}

	public CATEnv getEnv() {
		return env;
	}
}
