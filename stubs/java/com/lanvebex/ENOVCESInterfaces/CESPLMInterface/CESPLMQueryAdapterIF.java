// Stand-in for the host's PLM query adapter interface: attribute values of PLM objects and attribute definitions of PLM types.
package com.lanvebex.ENOVCESInterfaces.CESPLMInterface;

import java.util.HashMap;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

public interface CESPLMQueryAdapterIF {

	Object getObjectAttributeValue(PortalUID object, String attribute, HashMap context);

	PPRAttributesDefinitionIF getAttributes(String type, HashMap context);
}
