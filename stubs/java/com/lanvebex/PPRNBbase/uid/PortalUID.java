// Stand-in for the host's object identifier: domain, type, id and named parameters,
// written as domain:type:id?name=value&... with each part URL-encoded.
package com.lanvebex.PPRNBbase.uid;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

public class PortalUID {

	private final String domain, type, id;
	private final Hashtable<String, String> parameters = new Hashtable<>();

	public PortalUID(String domain, String type, String id) {
		this.domain = domain;
		this.type = type;
		this.id = id;
	}

	public String getDomain() {
		return domain;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public Hashtable extractParameters() {
		return new Hashtable<>(parameters);
	}

	public static PortalUID getPortalUID(String text) {
		int q = text.indexOf('?');
		String[] parts = (q < 0 ? text : text.substring(0, q)).split(":", 3);
		PortalUID uid = new PortalUID(dec(parts[0]), dec(parts[1]), dec(parts[2]));
		if (q >= 0)
			for (String pair : text.substring(q + 1).split("&")) {
				String[] nv = pair.split("=", 2);
				uid.addParameter(dec(nv[0]), dec(nv[1]));
			}
		return uid;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(enc(domain) + ":" + enc(type) + ":" + enc(id));
		char sep = '?';
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
