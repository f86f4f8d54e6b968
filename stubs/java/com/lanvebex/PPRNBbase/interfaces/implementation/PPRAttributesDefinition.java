// Stand-in for the host's list of attribute definitions.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import java.util.ArrayList;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;

public class PPRAttributesDefinition implements PPRAttributesDefinitionIF {

	private final ArrayList<PPRAttributeDefinition> definitions = new ArrayList<>();

	public void add(PPRAttributeDefinition definition) {
		definitions.add(definition);
	}

	public int getAttributesCount() {
		return definitions.size();
	}

	public PPRNLSString getAttributeName(int index) {
		return definitions.get(index).name;
	}

	public int getAttributeType(int index) {
		return definitions.get(index).type;
	}
}
