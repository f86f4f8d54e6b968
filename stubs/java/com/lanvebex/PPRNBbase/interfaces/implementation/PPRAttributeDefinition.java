// Stand-in for the host's attribute definition: a name and a type.
package com.lanvebex.PPRNBbase.interfaces.implementation;

public class PPRAttributeDefinition {

	final PPRNLSString name;
	final int type;

	public PPRAttributeDefinition(PPRNLSString name, int type) {
		this.name = name;
		this.type = type;
	}
}
