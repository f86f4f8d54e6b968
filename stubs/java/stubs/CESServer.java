// Stand-in for the CES web service: answers the wizard's operations from an in-memory DOM seeded from stubs/data/ces.xml.
package stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

/**
 * Operations (request -> answer, all answers one RESULT element):
 * checkPLMItemPresence, getSDMItemsWithHighestRevision ("id||rev::id||rev",
 * ids escaped: %25 %7C %3A), isRVVProperty ("class||property"), getClassTree,
 * getClassProperties (class), getInternalItemAttributes, getOrganization
 * (code), loadMappingDetails (class), validateMappingName (name),
 * loadPLMCESAttributes ("domain||type"), syncNCIsToCES (submission XML),
 * invokeWorkflow ("objid|objid").
 */
public class CESServer {

	private static Document data;
	private static int seq;

	/** The live data: the seed with the submissions applied. */
	public static synchronized Document data() {
		if (data == null)
			reset();
		return data;
	}

	/** Reloads the seed. */
	public static synchronized void reset() {
		File f = CATUtilities.searchFile(CATSession.getCurrentSession().getEnv()
				.getValue("CATInstallPath", "."), "/data/ces.xml");
		try {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
		} catch (Exception e) {
			throw new IllegalStateException("ces.xml: " + f, e);
		}
		strip(data.getDocumentElement());
		seq = 0;
	}

	private static void strip(Node n) {
		for (Node c = n.getFirstChild(), next; c != null; c = next) {
			next = c.getNextSibling();
			if (c.getNodeType() == Node.ELEMENT_NODE)
				strip(c);
			else if (c.getNodeType() != Node.TEXT_NODE || c.getNodeValue().trim().isEmpty())
				n.removeChild(c);
		}
	}

	public static synchronized String invoke(String operation, String request) {
		Element root = data().getDocumentElement();
		Document out = SDMWebServiceUtil.newDocument();
		Element r = out.createElement("RESULT");
		out.appendChild(r);
		String[] args = request == null ? new String[0] : request.split("\\|\\|", -1);
		switch (operation) {
		case "checkPLMItemPresence": {
			Element all = add(r, "ALLITEMEXIST");
			Element list = add(r, "PLMITEMS");
			boolean allExist = true;
			for (String[] id : ids(request)) {
				boolean exists = !linked(unescape(id[0]), id[1]).isEmpty();
				allExist &= exists;
				Element e = add(list, "PLMITEM");
				e.setAttribute("PLMITEMID", id[0]);
				e.setAttribute("PLMITEMREVISION", id[1]);
				e.setAttribute("ISEXISTING", exists ? "YES" : "NO");
			}
			all.setTextContent(allExist ? "YES" : "NO");
			break;
		}
		case "getSDMItemsWithHighestRevision": {
			int key = 0;
			for (String[] id : ids(request)) {
				Element e = add(r, "ITEM");
				e.setAttribute("PLMID", id[0]);
				e.setAttribute("PLMVERSION", id[1]);
				e.setAttribute("key", String.valueOf(key++));
				List<Element> found = linked(unescape(id[0]), null);
				e.setAttribute("numRows", String.valueOf(found.size()));
				Element top = null;
				for (Element it : found)
					if (top == null || rev(it) > rev(top))
						top = it;
				if (top != null) {
					Element cr = child(top, "CREATOR"), co = child(top, "CONSUMER");
					put(e, "itemid", top.getAttribute("CDM_ITEM_ID"));
					put(e, "revision", top.getAttribute("CDM_REVISION"));
					put(e, "itemObjid", top.getAttribute("objid"));
					put(e, "itemToPLMItemObjid", child(top, "PLMLINK").getAttribute("objid"));
					put(e, "orgid", cr.getAttribute("code"));
					put(e, "orgName", cr.getAttribute("name"));
					put(e, "itemCreatorOrgObjid", cr.getAttribute("objid"));
					put(e, "consumerOrgid", co.getAttribute("code"));
					put(e, "consumerOrgName", co.getAttribute("name"));
					put(e, "consumerOrgObjid", co.getAttribute("objid"));
					put(e, "itemTOConOrgObjid", co.getAttribute("linkobjid"));
				}
			}
			break;
		}
		case "isRVVProperty":
			r.setAttribute("rvv", "NO");
			for (Element p : props(args[0]))
				if (p.getAttribute("dbname").equals(args[1]) && p.getAttribute("rvv").equals("true"))
					r.setAttribute("rvv", "YES");
			break;
		case "getClassTree":
			copy(r, child(root, "CLASSES"), "CLASS");
			for (Node p; (p = r.getElementsByTagName("PROP").item(0)) != null;)
				p.getParentNode().removeChild(p);
			break;
		case "getClassProperties":
			for (Element p : props(request))
				r.appendChild(out.importNode(p, true));
			break;
		case "getInternalItemAttributes":
			copy(r, child(root, "ITEMATTRS"), "PROP");
			break;
		case "getOrganization":
			for (Element o : children(child(root, "ORGS"), "ORG"))
				if (o.getAttribute("code").equals(request))
					r.appendChild(out.importNode(o, true));
			break;
		case "loadMappingDetails": {
			Element list = add(r, "MAPPINGATTRIBUTES");
			for (Element m : children(child(root, "MAPPINGS"), "MAPPING"))
				if (m.getAttribute("class").equals(request)) {
					Element d = add(list, "Mapping-Details");
					d.setAttribute("name", m.getAttribute("name"));
					copy(d, m, "Mapping");
				}
			list.setAttribute("mappingexists", list.hasChildNodes() ? "YES" : "NO");
			break;
		}
		case "validateMappingName":
			r.setAttribute("exists", "NO");
			for (Element m : children(child(root, "MAPPINGS"), "MAPPING"))
				if (m.getAttribute("name").equals(request))
					r.setAttribute("exists", "YES");
			break;
		case "loadPLMCESAttributes":
			for (Element p : children(root, "PLMIDENTIFIERS"))
				if (p.getAttribute("domain").equals(args[0]) && p.getAttribute("type").equals(args[1]))
					copy(r, p, "PLMCESATTRIBUTE");
			break;
		case "syncNCIsToCES":
			sync(r, request);
			break;
		case "invokeWorkflow":
			for (String objid : request.split("\\|"))
				for (Element it : children(child(root, "ITEMS"), "ITEM"))
					if (it.getAttribute("objid").equals(objid))
						it.setAttribute("workflow", "STARTED");
			r.setAttribute("status", "SUCCESS");
			break;
		default:
			r.setAttribute("status", "FAILURE");
			r.setAttribute("message", "Unknown operation " + operation);
		}
		return SDMWebServiceUtil.toXml(out);
	}

	/**
	 * Creates the items of a submission (see CESBulkNCIModel) and the new
	 * mapping; <RESULT status="SUCCESS" count><InsertedInternalItemObjIDs>
	 * <ObjID>..</ObjID>...</InsertedInternalItemObjIDs></RESULT>, or
	 * status="FAILURE" message when an item id and revision already exist.
	 */
	private static void sync(Element r, String request) {
		Element root = data.getDocumentElement(), items = child(root, "ITEMS");
		Document doc = SDMWebServiceUtil.parseXml(request);
		if (doc == null) {
			r.setAttribute("status", "FAILURE");
			r.setAttribute("message", "The submission is not XML.");
			return;
		}
		Element req = doc.getDocumentElement();
		String cls = req.getAttribute("classDbName");
		for (Element in : children(req, "ITEM"))
			for (Element it : children(items, "ITEM"))
				if (it.getAttribute("CDM_ITEM_ID").equals(attr(in, "CDM_ITEM_ID"))
						&& it.getAttribute("CDM_REVISION").equals(attr(in, "CDM_REVISION"))) {
					r.setAttribute("status", "FAILURE");
					r.setAttribute("message", "Item " + attr(in, "CDM_ITEM_ID") + " revision "
							+ attr(in, "CDM_REVISION") + " already exists.");
					return;
				}
		Element ids = add(r, "InsertedInternalItemObjIDs");
		for (Element in : children(req, "ITEM")) {
			Element it = add(items, "ITEM");
			it.setAttribute("objid", "ITM-N" + ++seq);
			for (Element p : children(child(root, "ITEMATTRS"), "PROP"))
				put(it, p.getAttribute("dbname"), attr(in, p.getAttribute("dbname")));
			it.setAttribute("class", cls);
			Element cr = add(it, "CREATOR"), co = add(it, "CONSUMER"), link = add(it, "PLMLINK");
			put(cr, "code", attr(in, "CDM_ORGANIZATION_CODE"));
			put(cr, "name", attr(in, "CDM_ORGANIZATION"));
			put(cr, "objid", orgObjid(attr(in, "CDM_ORGANIZATION_CODE")));
			put(co, "code", attr(in, "Consumer Organisation Code"));
			put(co, "name", attr(in, "Consumer Organisation"));
			put(co, "objid", orgObjid(attr(in, "Consumer Organisation Code")));
			co.setAttribute("linkobjid", "LNK-N" + ++seq);
			Element l = child(in, "PLMLINK");
			link.setAttribute("objid", "LNK-N" + ++seq);
			put(link, "id", l.getAttribute("SDM_PLM_ITEM_ID"));
			put(link, "revision", l.getAttribute("SDM_PLM_REV"));
			put(link, "type", l.getAttribute("PLM_OBJECT_TYPE"));
			put(link, "current", l.getAttribute("IsCurrentRevision"));
			put(link, "project", l.getAttribute("SDM_PLM_PROJ_NAME"));
			put(link, "uid", in.getAttribute("uid"));
			if ("YES".equals(l.getAttribute("IsCurrentRevision")))
				for (Element old : linked(l.getAttribute("SDM_PLM_ITEM_ID"), null))
					if (old != it)
						child(old, "PLMLINK").setAttribute("current", "NO");
			for (Element v : children(child(in, "CLASS"), "VALUE"))
				for (Element p : props(cls))
					if (p.getAttribute("alias").equals(v.getAttribute("alias")) && !v.getAttribute("value").equals("")) {
						Element pv = add(it, "PROPVALUE");
						pv.setAttribute("dbname", p.getAttribute("dbname"));
						pv.setAttribute("alias", p.getAttribute("alias"));
						pv.setAttribute("value", v.getAttribute("value"));
					}
			for (Element p : children(child(req, "PROJECTS"), "PROJECT"))
				add(it, "ITEMPROJECT").setAttribute("name", p.getAttribute("name"));
			Element info = child(in, "REVISIONINFO");
			if (info != null && "true".equals(req.getAttribute("copyRelatedInfo")))
				for (Element old : children(items, "ITEM"))
					if (old.getAttribute("objid").equals(info.getAttribute("oldItemObjid")))
						copy(it, old, "RELATED");
			add(ids, "ObjID").setTextContent(it.getAttribute("objid"));
		}
		Element m = child(req, "MAPPING");
		String name = m.getAttribute("name");
		if (!"true".equals(m.getAttribute("existing")) && !name.equals("") && !name.equals("@")
				&& m.hasChildNodes()) {
			Element saved = add(child(root, "MAPPINGS"), "MAPPING");
			saved.setAttribute("class", cls);
			saved.setAttribute("name", name);
			copy(saved, m, "Mapping");
		}
		r.setAttribute("status", "SUCCESS");
		r.setAttribute("count", String.valueOf(ids.getChildNodes().getLength()));
	}

	private static String orgObjid(String code) {
		for (Element o : children(child(data.getDocumentElement(), "ORGS"), "ORG"))
			if (o.getAttribute("code").equals(code))
				return o.getAttribute("objid");
		return null;
	}

	/** The value of <ATTR name value/> of a submitted item; "" when absent. */
	private static String attr(Element item, String name) {
		for (Element a : children(item, "ATTR"))
			if (a.getAttribute("name").equals(name))
				return a.getAttribute("value");
		return "";
	}

	/** "id||rev::id||rev" -> {id as received, rev} */
	private static List<String[]> ids(String request) {
		List<String[]> result = new ArrayList<>();
		for (String pair : request.split("::")) {
			String[] p = pair.split("\\|\\|", 2);
			result.add(new String[] { p[0], p.length > 1 ? p[1] : "" });
		}
		return result;
	}

	private static String unescape(String id) {
		return id.replace("%7C", "|").replace("%3A", ":").replace("%25", "%");
	}

	/** Items linked to the PLM id and revision (any when null). */
	private static List<Element> linked(String id, String revision) {
		List<Element> result = new ArrayList<>();
		for (Element it : children(child(data.getDocumentElement(), "ITEMS"), "ITEM")) {
			Element link = child(it, "PLMLINK");
			if (link != null && link.getAttribute("id").equals(id)
					&& (revision == null || link.getAttribute("revision").equals(revision)))
				result.add(it);
		}
		return result;
	}

	private static int rev(Element item) {
		return Integer.parseInt(item.getAttribute("CDM_REVISION"));
	}

	/** Properties of a class, those of its ancestors first. */
	private static List<Element> props(String classDbName) {
		List<Element> result = new ArrayList<>();
		Node n = null;
		NodeList classes = data.getElementsByTagName("CLASS");
		for (int i = 0; i < classes.getLength(); i++)
			if (((Element) classes.item(i)).getAttribute("dbname").equals(classDbName))
				n = classes.item(i);
		for (; n != null && n.getNodeName().equals("CLASS"); n = n.getParentNode())
			result.addAll(0, children((Element) n, "PROP"));
		return result;
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		for (Node c = parent == null ? null : parent.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeName().equals(tag))
				result.add((Element) c);
		return result;
	}

	private static Element child(Element parent, String tag) {
		List<Element> c = children(parent, tag);
		return c.isEmpty() ? null : c.get(0);
	}

	private static Element add(Element parent, String tag) {
		Element e = parent.getOwnerDocument().createElement(tag);
		parent.appendChild(e);
		return e;
	}

	/** Copies the children of from named tag (deep) into to. */
	private static void copy(Element to, Element from, String tag) {
		for (Element c : children(from, tag))
			to.appendChild(to.getOwnerDocument().importNode(c, true));
	}

	private static void put(Element e, String name, String value) {
		if (value != null && !value.equals(""))
			e.setAttribute(name, value);
	}
}
