/*
 * Gathers the wizard's choices through setters and turns them into one submission for the CES
 * service. GetPFDocumentObject has to run before toXML, which fills the document it created with
 * the root attributes, the MAPPING and PROJECTS blocks, and one ITEM per row of intItemAttr. Each
 * ITEM takes plmObjects, clsSpecs and projAttr at the same index and gets the revision records
 * that match its row. syncNCIsToCES then sends that text, keeps the raw answer for getSyncResult
 * and reports the outcome on the frame.
 */
package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One submission of the wizard to CES and its outcome. The submission is
 * <NCI domainName domainType workflowStatus classDbName classLabel
 * copyRelatedInfo><MAPPING name existing><Mapping SDM PLM/>...</MAPPING>
 * <PROJECTS><PROJECT name/>...</PROJECTS><ITEM uid><ATTR name value/>...
 * <CLASS dbname label><VALUE alias label value/>...</CLASS><PLMLINK .../>
 * <REVISIONINFO .../></ITEM>...</NCI>.
 */
public class CESBulkNCIModel {

	private String workflowStatus, dbNameSelectedCls, dbLabelSelectedCls;
	private String mappingName, projects, domainName, domainType;
	/**
	 * These vectors run in step: entry i of intItemAttr, clsSpecs and projAttr are HashMaps that
	 * all describe item i. The rows of intItemAttr map db names to values and carry CDM_ITEM_ID
	 * and CDM_REVISION.
	 */
	private Vector intItemAttr, projAttr, clsSpecs;
	private HashMap attrMapping, aliasToLabel;
	private PortalUID[] plmObjects;
	private boolean existingMappingSelected;
	private LinkedHashSet itemRevisionInfo;
	private Document doc;
	private String syncResult;

	public void setWORKFLOW_START_STATUS(String status) {
		workflowStatus = status;
	}

	public void setIntItemAttr(Vector intItemAttr) {
		this.intItemAttr = intItemAttr;
	}

	public void setdbNameSelectedCls(String dbName) {
		dbNameSelectedCls = dbName;
	}

	public void setdbLabelSelectedCls(String label) {
		dbLabelSelectedCls = label;
	}

	public void set_mappingName(String name) {
		mappingName = name;
	}

	/** CES property db name -> PLM attribute internal name */
	public void set_AttrMappingWithDbnameAlias(HashMap mapping) {
		attrMapping = mapping;
	}

	public void setprojAttr(Vector projAttr) {
		this.projAttr = projAttr;
	}

	public void setplmObjects(PortalUID[] plmObjects) {
		this.plmObjects = plmObjects;
	}

	public void setclsSpecs(Vector clsSpecs) {
		this.clsSpecs = clsSpecs;
	}

	/** property label -> alias */
	public void setaliastoDBlabelmapping(HashMap mapping) {
		// Inverts label -> alias into alias -> label, because toXML looks labels up by the alias
		// keys of clsSpecs: {Weight=WT} becomes {WT=Weight}. When two labels share an alias, only
		// one of them survives.
		aliasToLabel = new HashMap();
		for (Iterator it = mapping.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			aliasToLabel.put(e.getValue(), e.getKey());
		}
	}

	public void setExistingMappingSelected(boolean selected) {
		existingMappingSelected = selected;
	}

	public void set_itemRevisionInfo(LinkedHashSet itemRevisionInfo) {
		this.itemRevisionInfo = itemRevisionInfo;
	}

	/** project names joined with "|" */
	public void setProjectsForAllItems(String projects) {
		this.projects = projects;
	}

	public void setdomainName(String domainName) {
		this.domainName = domainName;
	}

	public void set_domainType(String domainType) {
		this.domainType = domainType;
	}

	/**
	 * Starts the XML document of the submission.
	 */
	public Document GetPFDocumentObject() {
		// Each call starts over with a document that holds only the NCI root. toXML appends to
		// whatever is already here, so calling it twice without this writes every block twice.
		doc = SDMWebServiceUtil.newDocument();
		doc.appendChild(doc.createElement("NCI"));
		return doc;
	}

	private Element add(Element parent, String tag) {
		Element e = doc.createElement(tag);
		parent.appendChild(e);
		return e;
	}

	/**
	 * Leaves the attribute out when the name or the value is null, instead of writing null. Both
	 * are written through toString, so a PortalUID appears as its string form.
	 */
	private static void set(Element e, Object name, Object value) {
		if (name != null && value != null)
			e.setAttribute(name.toString(), value.toString());
	}

	public String toXML() {
		Element root = doc.getDocumentElement();
		set(root, "domainName", domainName);
		set(root, "domainType", domainType);
		set(root, "workflowStatus", workflowStatus);
		set(root, "classDbName", dbNameSelectedCls);
		set(root, "classLabel", dbLabelSelectedCls);

		// MAPPING is always written, and its existing attribute is always true or false, even when
		// no name is set. A pair with a null side gets no Mapping element.
		Element mapping = add(root, "MAPPING");
		set(mapping, "name", mappingName);
		set(mapping, "existing", String.valueOf(existingMappingSelected));
		if (attrMapping != null)
			for (Iterator it = attrMapping.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (e.getKey() != null && e.getValue() != null) {
					Element pair = add(mapping, "Mapping");
					set(pair, "SDM", e.getKey());
					set(pair, "PLM", e.getValue());
				}
			}

		Element projs = add(root, "PROJECTS");
		// Splits on the literal bar and drops empty pieces, so A||B| yields PROJECT elements A and
		// B.
		if (projects != null)
			for (String name : projects.split("\\|"))
				if (!name.equals(""))
					set(add(projs, "PROJECT"), "name", name);

		for (int i = 0; intItemAttr != null && i < intItemAttr.size(); i++) {
			HashMap row = (HashMap) intItemAttr.get(i);
			Element item = add(root, "ITEM");
			if (plmObjects != null && i < plmObjects.length)
				set(item, "uid", plmObjects[i]);
			for (Iterator it = row.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (e.getKey() != null && e.getValue() != null) {
					Element attr = add(item, "ATTR");
					set(attr, "name", e.getKey());
					set(attr, "value", e.getValue());
				}
			}

			Element cls = add(item, "CLASS");
			set(cls, "dbname", dbNameSelectedCls);
			set(cls, "label", dbLabelSelectedCls);
			if (clsSpecs != null && i < clsSpecs.size())
				for (Iterator it = ((HashMap) clsSpecs.get(i)).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					// The item id is left out of the class values. A value gets a label only when
					// aliasToLabel holds its alias.
					if (!"CDM_ITEM_ID".equals(e.getKey()) && e.getValue() != null) {
						Element value = add(cls, "VALUE");
						set(value, "alias", e.getKey());
						if (aliasToLabel != null)
							set(value, "label", aliasToLabel.get(e.getKey()));
						set(value, "value", e.getValue());
					}
				}

			// Every key of the projAttr map becomes an attribute name on PLMLINK, carrying that
			// key's value. The element appears only when entry i exists.
			if (projAttr != null && i < projAttr.size()) {
				Element link = add(item, "PLMLINK");
				for (Iterator it = ((HashMap) projAttr.get(i)).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					set(link, e.getKey(), e.getValue());
				}
			}

			// Every record is checked against each item, and each match adds its own REVISIONINFO.
			// For example, a row with CDM_ITEM_ID P-1 and CDM_REVISION B matches a record whose
			// new id is P-1 and whose new revision is B. The check uses String equals, so a row
			// value of another type never matches.
			for (Iterator it = itemRevisionInfo.iterator(); it.hasNext();) {
				CESItemRevisionInfo info = (CESItemRevisionInfo) it.next();
				if (info.getNew_itemid() != null && info.getNew_itemid().equals(row.get("CDM_ITEM_ID"))
						&& info.getNew_item_revision() != null && info.getNew_item_revision().equals(row.get("CDM_REVISION"))) {
					Element rev = add(item, "REVISIONINFO");
					set(rev, "oldItemId", info.getOld_itemid());
					set(rev, "oldItemRevision", info.getOld_item_revision());
					set(rev, "oldItemObjid", info.getOld_itemObjid());
					set(rev, "itemToPLMObjid", info.getItemToPLMObjid());
					set(rev, "creatorOrgObjid", info.getCreatorOrgObjid());
					set(rev, "itemToConOrgObjid", info.getItemTOConOrgObjid());
					set(rev, "consumerOrgObjid", info.getConsumerOrgObjid());
					set(rev, "newItemId", info.getNew_itemid());
					set(rev, "newItemRevision", info.getNew_item_revision());
				}
			}
		}
		return SDMWebServiceUtil.toXml(doc);
	}

	/**
	 * Sends the submission to CES, copying the related information of the
	 * previous revisions when asked, and shows the outcome on frame. True
	 * when CES accepted it.
	 */
	public boolean syncNCIsToCES(String xml, CATFrame frame, boolean copyRelatedInfo) {
		// Works on the given text rather than on doc, and adds copyRelatedInfo to its root before
		// sending.
		Document request = SDMWebServiceUtil.parseXml(xml);
		request.getDocumentElement().setAttribute("copyRelatedInfo", String.valueOf(copyRelatedInfo));
		syncResult = SDMWebServiceUtil.invokeService("syncNCIsToCES", SDMWebServiceUtil.toXml(request));
		Document answer = SDMWebServiceUtil.parseXml(syncResult);
		// Success needs an answer that parses and a root status of exactly SUCCESS; any other
		// status, or no answer, counts as failure.
		boolean success = answer != null
				&& "SUCCESS".equals(answer.getDocumentElement().getAttribute("status"));
		String text = frame.getSession().getMessageCatalog().get("NCIStatusMsg",
				success ? "SyncSuccess" : "SyncFailure");
		// On failure, the root's message attribute is appended. getAttribute yields an empty
		// string when that attribute is absent, and trim then drops the trailing space.
		if (!success && answer != null)
			text += " " + answer.getDocumentElement().getAttribute("message");
		LCAJDialogUtils.showStatusMessage(frame, new Message(text.trim(), success ? 1 : 4));
		return success;
	}

	/**
	 * The answer of CES to the last submission:
	 * <RESULT status count><InsertedInternalItemObjIDs><ObjID>..</ObjID>...
	 * </InsertedInternalItemObjIDs></RESULT>.
	 */
	public String getSyncResult() {
		return syncResult;
	}
}
