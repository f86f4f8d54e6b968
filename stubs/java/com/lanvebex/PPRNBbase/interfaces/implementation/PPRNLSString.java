// Stand-in for the host's NLS string: an internal name and the name shown to the user.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.catjsystem.CATSession;

public class PPRNLSString {

	private final String internalName;
	private final String nlsName;

	public PPRNLSString(String name) {
		this(name, name);
	}

	public PPRNLSString(String internalName, String nlsName) {
		this.internalName = internalName;
		this.nlsName = nlsName;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getNLSName(CATSession session) {
		return nlsName;
	}

	public String toString() {
		return nlsName;
	}
}
