// Stand-in for the host's PLM adapter interface: where the PLM server is.
package com.lanvebex.ENOVCESInterfaces.CESPLMInterface;

import java.util.HashMap;

public interface CESPLMAdapterIF {

	String getPLMServerName(HashMap context);

	String getPLMServerPort(HashMap context);
}
