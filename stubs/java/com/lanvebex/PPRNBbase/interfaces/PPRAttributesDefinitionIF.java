// Stand-in for the host's attribute definitions: names (internal and NLS) and types.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;

public interface PPRAttributesDefinitionIF {

	int getAttributesCount();

	PPRNLSString getAttributeName(int index);

	int getAttributeType(int index);
}
