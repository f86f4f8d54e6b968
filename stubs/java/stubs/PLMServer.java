// Stand-in for the PLM system and its adapter: objects and type definitions in memory, from stubs/data/plm.xml.
package stubs;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

/**
 * <PLM server port><TYPE name><ATTR name nls type/>...</TYPE>...
 * <OBJECT id="P1" V_ID=".." .../>...</PLM>: an object's attribute values
 * are the attributes of its OBJECT element, id being the PortalUID's id.
 */
public class PLMServer implements CESPLMQueryAdapterIF, CESPLMAdapterIF {

	private static Element data;

	static synchronized Element data() {
		if (data == null) {
			File f = CATUtilities.searchFile(CATSession.getCurrentSession().getEnv()
					.getValue("CATInstallPath", "."), "/data/plm.xml");
			try {
				data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
						.getDocumentElement();
			} catch (Exception e) {
				throw new IllegalStateException("plm.xml: " + f, e);
			}
		}
		return data;
	}

	private static Element find(String tag, String attr, String value) {
		NodeList lst = data().getElementsByTagName(tag);
		for (int i = 0; i < lst.getLength(); i++)
			if (((Element) lst.item(i)).getAttribute(attr).equals(value))
				return (Element) lst.item(i);
		return null;
	}

	public Object getObjectAttributeValue(PortalUID object, String attribute, HashMap context) {
		Element obj = find("OBJECT", "id", object.getId());
		return obj == null || attribute == null || !obj.hasAttribute(attribute) ? null
				: obj.getAttribute(attribute);
	}

	public PPRAttributesDefinitionIF getAttributes(String type, HashMap context) {
		PPRAttributesDefinition def = new PPRAttributesDefinition();
		Element t = find("TYPE", "name", type);
		NodeList lst = t == null ? null : t.getElementsByTagName("ATTR");
		for (int i = 0; lst != null && i < lst.getLength(); i++) {
			Element a = (Element) lst.item(i);
			def.add(new PPRAttributeDefinition(new PPRNLSString(a.getAttribute("name"),
					a.getAttribute("nls")), Integer.parseInt(a.getAttribute("type"))));
		}
		return def;
	}

	public String getPLMServerName(HashMap context) {
		return data().getAttribute("server");
	}

	public String getPLMServerPort(HashMap context) {
		return data().getAttribute("port");
	}
}
