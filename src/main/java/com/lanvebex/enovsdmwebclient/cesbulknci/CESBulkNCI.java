/*
 * Runs a four-page wizard that sends the PLM items held in the session property "PortalUIDs" to
 * CES as new items with their attributes, category specifications and projects. On page 0,
 * initialize keeps only the items not yet in CES and createItemAttr builds one attribute row per
 * item and works out the next revision of each. On page 1 the user picks a category and pairs PLM
 * attributes with its properties. Page 2 loads a stored pairing instead. On page 3, createCatSpecs
 * reads the paired PLM values into one specification row per item. OnSubmit then passes every row
 * vector, the pairing and the project list to CESBulkNCIModel for the sync. Table rows are found
 * again from the "Row" parameter of each selected PortalUID key, and the dialog framework calls
 * the callback methods by the names given to addCallback.
 */
package com.lanvebex.enovsdmwebclient.cesbulknci;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCellChangedNotification;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDialogFrame;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATPathEditor;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.enovsdmwebclient.enovsdmnci.ENOVNCIRowResult;
import com.lanvebex.enovsdmwebclient.enovsdmnci.EnovMappingObject;
import com.lanvebex.enovsdmwebclient.enovsdmnci.NCIToolBarModel;
import com.lanvebex.enovsdmwebclient.enovsdmnci.catsearchedit.SearchEditKeyPathTreeModel;
import com.lanvebex.pprnblcabase.controller.WizardController;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.Message;
import com.dassault_systems.ENOVSDMWebClient.adapter.companyedit.CompanyParameters;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.CESBulkNCIModel;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.CESItemRevisionInfo;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.CESWorkflowAdapter;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.NCESyncModel;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.NCIClientServices;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.NCIResultModel;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.NCIUtils;
import com.dassault_systems.ENOVSDMWebClient.adapter.nciservices.SDMDBObject;
import com.dassault_systems.ENOVSDMWebClient.adapter.properties.SDMPLMProfileRowResult;
import com.dassault_systems.ENOVSDMWebClient.adapter.properties.SDMPLMProfileToolbar;
import com.dassault_systems.ENOVSDMWebClient.adapter.properties.SDMResultsTableModel;
import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMAttribute;
import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMNameValue;
import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMUtil;
import com.dassault_systems.ENOVSDMWebClient.adapter.util.SDMWebServiceUtil;
import com.dassault_systems.ENOVSDMWebClient.plmAbstraction.PLMAbstractionFactory;
import com.dassault_systems.ENOVSDMWebClient.plmAbstraction.PLMAbstractionFactoryUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wizard controller for the bulk NCI of PLM items into CES: item attributes,
 * attribute mapping, category specifications and projects.
 */
public class CESBulkNCI extends WizardController {

	/**
	 * Dialog frame whose title internalSetDialogBoxButtons changes on each page: "Title1", then
	 * "Title2" on both mapping pages, then "Title3".
	 */
	public CATDialogFrame CESBulkNCIFrm;

	public CATFrame NCIItemProjAttr, frmItemProjAttr, frmItemAttr;
	
	public CATWebPartFrame webFrmItemAttr;
	public CATFrame LoadMapping;

	/**
	 * Session set by either constructor; every session property the wizard reads or writes, such
	 * as "PortalUIDs", goes through it.
	 */
	public CATSession _session = null;


	
	/**
	 * Taken from the current session when the object is built, even when the first constructor
	 * reads _session from a dialog; ShowMessage reads texts from _session's catalog instead.
	 */
	private CATMessageCatalog messageCatalog = CATSession.getCurrentSession()
			.getMessageCatalog();

	/**
	 * Static, so every instance of the wizard writes to the same "SDMLog" monitor.
	 */
	public static CATIMonitor trace = CATMonitorManager.get("SDMLog");

	/**
	 * Label of the CDM_ITEM_ID column, set by createItemAttr and used as the first column header
	 * of the category specification table; it stays "" until createItemAttr has run.
	 */
	public String itemIdDispName = "";
	private CATDialog _iDialog;
	/**
	 * Read from the isPropCopy check box in OnSubmit and passed to syncNCIsToCES.
	 */
	private boolean copyrelatedinfo = false;
	/**
	 * PLM attribute definitions for the type of the first new item, loaded by initialize;
	 * createEnoviaAttr builds no PLM attribute list while this is null.
	 */
	private PPRAttributesDefinitionIF attrDef = null;
	/**
	 * Parsed attribute mapping for the first item's PLM type, read by the keys SDM_PLM_ITEM_ID,
	 * SDM_PLM_REV, SDM_PLM_PROJ_NAME and by the names listed in dispProp; null when no mapping is
	 * configured.
	 */
	private HashMap plmIdentifiers = null;
	// item id -> (PLM version -> "YES"/"NO" whether it is the current revision)
	private HashMap plminfoForCurrentStatusids = null;
	/**
	 * Working copy of the inner map of plminfoForCurrentStatusids for one item; createItemAttr and
	 * createProjSpecs both overwrite it.
	 */
	private HashMap plminfoForCurrentStatus = null;
	private NCESyncModel sync_model;
	/**
	 * One CESItemRevisionInfo for each server result whose item already exists in CES, in the
	 * order of the results; OnSubmit hands the set to the model.
	 */
	private LinkedHashSet itemRevisionInfo;
	
	/**
	 * Derived from the first PortalUID in initialize; it selects the PLM implementations there and
	 * in setPLMInformations.
	 */
	private String _domainType = null;

	private CESPLMQueryAdapterIF _plmNCIAbsObj = null;
	/**
	 * False only while the missing-projects prompt from processFrame is open, so displayNextFrame
	 * does not rebuild page 3 under it; onWarningBoxDestroy sets it back to true.
	 */
	private boolean processProjs = true;
	/**
	 * Project of the last item read in initialize's first loop; it is the default entry of
	 * projList and the OWNER_PROJECT_NAME of every project row.
	 */
	private String _plmProject;
	
	/**
	 * Loads dispProp here, so the display column list exists before any page is built; the session
	 * comes from the given dialog.
	 */
	public CESBulkNCI(CATDialog dialog, String dialogName) {
		trace.traceText("in constructor 1");
		_session = dialog.getSession();
		dispProp = getDisplayProperties();

	}

	/**
	 * Same as the other constructor, but the session is the current one.
	 */
	public CESBulkNCI() {
		trace.traceText("in constructor 2");
		_session = CATSession.getCurrentSession();
		dispProp = getDisplayProperties();

	}

	/**
	 * Maps the Previous button (the APPLY button, see internalSetDialogBoxButtons) back to page 1
	 * from both page 2 and page 3. Example: on page 3, _currFrame becomes 3 - 2 = 1, skipping
	 * LoadMapping. Leaving the LoadMapping page always clears the loaded pairing. Coming back from
	 * page 3 clears it only when it came from a stored mapping, so a pairing the user built by
	 * hand is kept.
	 */
	public void onPrevious(CATDialog dialog, CATNotification notification,
			Object data) {

		trace.traceText("in OnApply");

		if (_currFrame == 1)
			showPrevious();
		if (_currFrame == 2) {

			_currFrame -= 1;

			existingMappingSelected=false;
			showFrame("NCIMapping");
			resetMappingFrame();
		}

		if (_currFrame == 3) {

			_currFrame -= 2;

			if (existingMappingSelected) {
				existingMappingSelected = false;
				resetMappingFrame();
			}

			showFrame("NCIMapping");
		}

	}

	/*
	 * Method where actions for every page is done as and when you click on Next/
	 * Submit
	 */
	protected boolean processFrame() {
		// Returns whether onOK may change page. On page 3 a successful check runs OnSubmit here,
		// and a missing project list returns false so the page stays open behind the prompt.
		trace.traceText("_currFrame::" + _currFrame);
		boolean donext = true;

		
		switch (_currFrame) {

		// Frame 0 where we enter Item and Description Information 
		case 0:
			// Checks the item rows built by createItemAttr against the db name to mandatory-flag
			// map filled there; the status message goes to frmItemAttr.
			donext = validateFields(intItemAttr,dbNameMandatoryMappingIntItem, frmItemAttr);
			break;
		// Frame 1 where the user creates a new mapping
		case 1:
			
			// A hand-built pairing must carry a unique name. The mandatory map of the selected
			// class is filled only once that holds, so page 3 checks the class chosen on page 1.
			donext = validateMapping();
			if (donext) {
				createCatspecsPrimaryKeyMapping();
			}
			break;
		/*
		 * Case for the Load Mapping frame when the user selects an existing mapping 
		 */
		case 2:
			// A stored mapping needs no name check, only the mandatory map of the selected class.
			donext = true;
			createCatspecsPrimaryKeyMapping();
			break;
		// Case for the Cat Specs frame
		case 3:
			// we validate the mandatory values and that the project list is not empty
			donext = validateFields(clsSpecs, dbNameMandatoryMappingCatSpecs,frmClsSpec);
			trace.traceText("dbNameMandatoryMappingCatSpecs::"+dbNameMandatoryMappingCatSpecs);
			trace.traceText("donext::"+donext);
			// Once the mandatory values are there, an empty project list prompts the user.
			// onWarningBoxDestroy then either adds the PLM project and submits, or rebuilds the page.
			if (donext && (projList == null || projList.size() == 0)) {
				trace.traceText(" In onSubmit projList.size():"+ projList.size());
				donext = false;
				// donext false keeps onOK from changing page; processProjs false keeps
				// displayNextFrame, which runs on the same OK notification, from redrawing page 3.
				processProjs = false;
				ShowMessage("SDMPromptMsg.ProjectInfoMissing", false,true);
			}else{
				if (donext) {
					OnSubmit();
				}
			}
			break;
		}

		return donext;
	}

	/*
	 * This function parses the XML response and extracts from it the plm ids which are not existing in CES
	 */
	Vector getItemIdsNotExistingInCES(String resultxml) {
		// Returns the keys (item id followed by revision) of the items reported as missing from
		// CES. It returns null when the response cannot be read, when ALLITEMEXIST is missing or
		// empty, or when its text is anything but "NO". initialize reads null as "every item is
		// already in CES".
		trace.traceText("In getItemIdsNotExistingInCES");
		NodeList lst = null;
		try {

			Element roots = SDMWebServiceUtil.parseXml(resultxml)
					.getDocumentElement();
			if (roots == null)
				return null;
			//Check if there any PLM Items which are not existing in CES
			lst = roots.getElementsByTagName("ALLITEMEXIST");
			if (lst == null)
				return null;
			Element node = (Element) lst.item(0);
			String isAllItemExists = getCharacterDataFromElement(node);
			trace.traceText("isAllItemExists::"+isAllItemExists);
			if (isAllItemExists == null)
				return null;
			// Example: ALLITEMEXIST "YES" returns null at once, without reading PLMITEMS.
			if (!"NO".equalsIgnoreCase(isAllItemExists))
				return null;

			Vector itemIdsNotExistingInCES = new Vector();
			// parse the elements and fill the vector with the ids not in CES
			lst = roots.getElementsByTagName("PLMITEMS");
			trace.traceText("lst1::"+lst);
			if (lst == null)
				return null;
			Node plmItemsNode = lst.item(0);
			trace.traceText("node1::" + plmItemsNode);
			if (plmItemsNode == null)
				return null;
			NodeList plmItemNodes = plmItemsNode.getChildNodes();
			if (plmItemNodes == null)
				return null;
			trace.traceText("lst2.getLength()::"+ plmItemNodes.getLength());
			for (int j = 0; j < plmItemNodes.getLength(); j++) {
				Element plmItemNode = (Element) plmItemNodes.item(j);
				trace.traceText("node1::" + plmItemsNode);
				if (plmItemNode != null) {
					String itemId = plmItemNode.getAttribute("PLMITEMID");
					String isExists = plmItemNode.getAttribute("ISEXISTING");
					String plmRevision = plmItemNode.getAttribute("PLMITEMREVISION");

					// Example: PLMITEMID="A100" with PLMITEMREVISION="B" gives the key "A100B".
					// initialize must build its keys the same way for contains to match.
					String key = itemId.trim()+plmRevision.trim();
					trace.traceText("id::"+ itemId);
					trace.traceText("ifExists::"+ isExists);
					trace.traceText("key::"+ key);

					if ("NO".equalsIgnoreCase(isExists)) {
						itemIdsNotExistingInCES.add(key);
					}

				}
			}

			return itemIdsNotExistingInCES;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/*
	 * Keeps in the session only the PLM items not yet existing in CES and
	 * loads the PLM attribute definitions
	 */
	private void initialize() {
		// Reads the item id, revision and project of every session item and asks the server which
		// items are not yet in CES. It keeps only those items in "PortalUIDs" and loads attrDef
		// from the first of them. Every later page depends on this filtering, so createItemAttr
		// calls it before reading "PortalUIDs". When no mapping is found for the first item's
		// type, it returns with plmIdentifiers still null.
		try {
			trace.traceText(" Enter initialize");
			HashMap attrContext = new HashMap();
			attrContext.put("CATSESSION_OBJ", _session);

			PortalUID[] portalIDs = (PortalUID[]) _session
					.getProperty("PortalUIDs");
			if (portalIDs != null && portalIDs.length != 0) {
				trace.traceText(" Start : portalIDs.length "
						+ portalIDs.length);
				_domainType = PLMAbstractionFactoryUtils.getIdFromPortalID(
						_session, portalIDs[0]);
				trace.traceText("domainType :" + _domainType);
				_plmNCIAbsObj = PLMAbstractionFactory.getPLMNCIImpl(_session,
						_domainType);

				// The identifier mapping comes from the first item only; every item is read with
				// the attribute names of that first type.
				plmIdentifiers = getPLMSystemIdentifiers(portalIDs[0]);

				if (plmIdentifiers == null)
					return;
				String plmItemIdAttr = (String) plmIdentifiers
						.get("SDM_PLM_ITEM_ID");
				String plmRevisionAttr = (String) plmIdentifiers
						.get("SDM_PLM_REV");
				String plmProjN = (String) plmIdentifiers
						.get("SDM_PLM_PROJ_NAME");
				ArrayList arrPortalUIDs = new ArrayList();

				String plmID = "";
				String plmVersion = "";
				String error_msg = "";

				CATDialog dlg = (CATDialog) _session
						.getVolatileProperty("ActiveDialog");
				String validation_msg = null;

				NCIClientServices nciClient = new NCIClientServices();

				// First we collect all the PLM Item IDs and iterate over them to
				// check if they are present in CES or not

				StringBuffer sb = new StringBuffer();
				int co = portalIDs.length;
				int itr = 0;

				while (itr < co) {
					plmID = (String) _plmNCIAbsObj.getObjectAttributeValue(
							portalIDs[itr], plmItemIdAttr, attrContext);
					plmVersion = (String) _plmNCIAbsObj.getObjectAttributeValue(
							portalIDs[itr], plmRevisionAttr, attrContext);
					// Overwritten on each pass, so _plmProject ends as the project of the last
					// item read.
					_plmProject = (String) _plmNCIAbsObj
							.getObjectAttributeValue(portalIDs[itr],
									plmProjN, attrContext);
					trace.traceText(" plmID " + plmID);
					trace.traceText(" plmVersion " + plmVersion);
					trace.traceText(" plmProject " + _plmProject);
					if (plmID == null) {
						showError("CESBulkNCIPLMIDNULL");
						break;
					}

					// Builds the request as escaped id, "||", revision, with "::" between items.
					// Example: items A1 rev 1 and B2 rev 3 give "A1||1::B2||3".
					sb.append(NCIUtils.escapeString(plmID) + "||" + plmVersion);
					if (itr != co - 1) {

						sb.append("::");
					}

					itr++;
				}

				// After the break for an item without an id, the request holds only the items read
				// before it.
				String resultxml = nciClient.checkPLMItemPresence(sb);
				trace.traceText("result after checkPLMItemPresence \n "
								+ resultxml);
				Vector newItemIds = getItemIdsNotExistingInCES(resultxml);
				trace.traceText("newItemIds::" + newItemIds);

				// iterate over all the PLM ids
				if (newItemIds != null) {
					int m = 0;
					while (m < co) {
						plmID = (String) _plmNCIAbsObj.getObjectAttributeValue(
								portalIDs[m], plmItemIdAttr, attrContext);
						String escapedPlmID = NCIUtils.escapeString(plmID);
						plmVersion = (String) _plmNCIAbsObj
								.getObjectAttributeValue(portalIDs[m],
										plmRevisionAttr, attrContext);

						// if present in the vector newItemIds then it is added to the array. 
						String key = escapedPlmID.trim() + plmVersion.trim();
						// Same key as getItemIdsNotExistingInCES: escaped id and revision, each
						// trimmed, joined with nothing between them.
						if (newItemIds.contains(key)) {
							arrPortalUIDs.add(portalIDs[m]);
						} else {
							// else it is added to the error_msg string which is shown to the user
							error_msg = error_msg + plmID + ",   ";
						}
						m++;
					}
					trace.traceText("error_msg::" + error_msg);
					trace.traceText("arrPortalUIDs::" + arrPortalUIDs);

					// When some items already exist, either none is new (error box and stop) or
					// the ids that exist are listed in a status message and the new items go on.
					if (!error_msg.equals("")) {
						 
						if(arrPortalUIDs.size()==0){
							showError("CESPLMItemEXITS");
							return;
							
						}else{						
							validation_msg = dlg.getSession().getMessageCatalog().get("CESBulkNCI","CESBulkNCIValidationError");
							String error = validation_msg + "  " + error_msg;
							LCAJDialogUtils.showStatusMessage(dlg, new Message(
									error, 4));
						}
						

					}
					if (arrPortalUIDs.size() != 0) {
						PortalUID temp[] = new PortalUID[arrPortalUIDs
								.size()];
						temp = (PortalUID[]) arrPortalUIDs
								.toArray(temp);
						
						trace.traceText("arrTemp.length::"+temp.length);
						/*
						 * Only new item to PLM ids are stored in session.
						 */
						_session.removeProperty("PortalUIDs");
						// From here on, createItemAttr, createProjSpecs, createCatSpecs,
						// createEnoviaAttr and OnSubmit see only the items missing from CES.
						_session.setProperty("PortalUIDs", temp);

						// PLM attribute definitions are taken for the type of the first new item
						// only.
						attrDef = _plmNCIAbsObj.getAttributes(temp[0].getType(),
								attrContext);
						trace.traceText(" AttrDef count :"
								+ attrDef.getAttributesCount());
						PortalUID uids[] = (PortalUID[]) _session
								.getProperty("PortalUIDs");
						trace.traceText(" uids :" + uids.length);
					}
					trace.traceText(" Exit initialize :" + (attrDef == null));

				} else {
					// Reached both when every item already exists and when the response could not
					// be read.
					showError("CESPLMItemEXITS");
					return;
				}
			 	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Uses the warning branch of ShowMessage: the current dialog is unstacked and an error box
	 * shown, with no callback.
	 */
	private void showError(String msg){

		ShowMessage(msg,true,false);
	}

	/**
	 * Looks up msg as a key in the "CESBulkNCI" catalog of _session. It falls back to _dialogBox
	 * when no "ActiveDialog" volatile property is set. The non-warning branch stacks
	 * "WarningMsgBox" over the active window, leaves the key in "MSG_CODE" for it, and calls
	 * onWarningBoxDestroy when the box is removed.
	 */
	private void ShowMessage(String msg, boolean warning, boolean processPartially) {

		CATDialog dlg = (CATDialog) _session
				.getVolatileProperty("ActiveDialog");

		if (dlg == null)
			dlg = _dialogBox;
		trace.traceText(" _session ;" + _session);
		trace.traceText(" dlg ;" + dlg);
		CATDocumentManager docManager = CATDocumentManager
				.getDocumentManager(dlg);
		trace.traceText(" docManager :" + docManager);
		String catmsg = _session.getMessageCatalog().get("CESBulkNCI",msg);

		CATPPRWidgetError warningMessage = new CATPPRWidgetError("CESBulkNCI",
				catmsg);

		if (warning) {
			// An error closes the current dialog before it is shown; a warning is shown over it.
			docManager.unstack();
			docManager.errorBox(warningMessage, "CESBulkNCI", 2);
			
		} else {
			
			_session.setVolatileProperty("MSG_CODE", msg);
			String activeWindowName = dlg.getName();
			docManager.stack("WarningMsgBox", activeWindowName);
			docManager.addCallback(docManager.getRemoveChildNotification(),
					this, "onWarningBoxDestroy", null);
		}
	
	
	}

	/**
	 * Reads the answer from the "BUTTON_SELECTED" volatile property; only "OK", in any case,
	 * submits, and null or any other value rebuilds page 3. Either way _plmProject is added to
	 * projList, even if it is already there.
	 */
	public void onWarningBoxDestroy(CATDialog dlg, CATNotification notif,
			Object context) {

		trace.traceText("In onWarningBoxDestroy :" + dlg);
		String selButton = (String) dlg.getSession().getVolatileProperty(
				"BUTTON_SELECTED");
		trace.traceText(" selButton :" + selButton);
		if (selButton != null && (selButton).equalsIgnoreCase("OK")) {

			projList.add(_plmProject);
			OnSubmit();
		} else {
			
			trace.traceText("In else of onWarningBoxDestroy :"+processProjs);
			processProjs = true;

			createCatSpecs();
			createCatSpecsTab();
			projList.add(_plmProject);
			drawProjTable();
		}
	}

/**
 * Gets the attribute mapping text configured for this item's PLM type and domain, and parses it
 * into a map keyed by names such as SDM_PLM_ITEM_ID; returns null when no mapping text exists.
 */
private HashMap getPLMSystemIdentifiers(PortalUID portId){
	
	String attrMapping = SDMUtil.getAttributeMapForPLMType(_session, portId,
			"loadPLMCESAttributes", portId.getType(), _domainType);
	HashMap plmAttrMap = null;
	if (attrMapping != null)
		plmAttrMap = SDMUtil
				.parsePlmCESAttribute(attrMapping,
						null, false);
	
	return plmAttrMap;
	
	
}

	/**
	 * super.onCreate runs first so that _dialogBox exists before the OK callback is added.
	 */
	public void onCreate(CATDialog dialog, CATNotification notification,
			Object data) {
		try {

			super.onCreate(dialog, notification, data);
			_iDialog = dialog;
			showFrame(0);
			// displayNextFrame runs on every OK notification of the dialog box, next to onOK, and
			// redraws page 3 whenever _currFrame is 3.
			_dialogBox.addCallback(_dialogBox.getOKNotification(),this, "displayNextFrame", null);
			

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// This method is called when the next button is clicked and the control moves to the next page
	public void onOK(CATDialog dialog, CATNotification notification,
			Object data) {
		// Moves on only when processFrame accepts the page. Page 1 jumps straight to page 3 (1 + 2
		// = 3), and page 2 goes to page 3 and marks the pairing as loaded from a stored mapping.
		trace.traceText("in onOK");

		if (processFrame()) {
			if (_currFrame == 1) {
				_currFrame += 2;

				showFrame("CustomPartClsSpec");
			}
			else if(_currFrame == 2){
				_currFrame += 1;
				existingMappingSelected = true;
				showFrame("CustomPartClsSpec");
			}
			else {
				showNext();
			}
		}

	}

	/**
	 * Rebuilds the specification rows, the specification fields and the project table on page 3.
	 * It does nothing while processProjs is false.
	 */
	public void displayNextFrame(CATDialog dialog, CATNotification notification,
			Object data){
		
		if (_currFrame == 3) {

			if(processProjs){
				createCatSpecs();
				createCatSpecsTab();
				// _plmProject is added only to an empty list, so projects chosen earlier are kept
				// on a redraw.
				if (projList != null && projList.size() == 0) {
					projList.add(_plmProject);
				}
				drawProjTable();
			}
		}
		
	}
	
	
	/**
	 * Closes the wizard without sending anything.
	 */
	public void onCancel(CATDialog dialog, CATNotification notification,
			Object data) {
		unstack();
	}

	// The below method contains names of all the frames which will be controlled by this wizard 
	protected String[] getFrameNames() {

		// The position of each name is its page index in _currFrame: 0 item attributes, 1 new
		// mapping, 2 stored mapping, 3 category specifications.
		return new String[] { "NCIItemProjAttr", "NCIMapping",
				"LoadMapping", "CustomPartClsSpec", };
	}

	protected String getDialogBoxTitle() {

		return _dialogBox.getNLS("Title", "CESBulkNCI");
	}

	// Depending upon the frame number reset the button names
	protected void internalSetDialogBoxButtons(int nextFrame) {

		// The APPLY button serves as Previous and is disabled on page 0. OK reads Next on pages 0
		// to 2 and Submit on page 3.
		String strNext = _dialogBox.getNLS("nextBtnString", "CESBulkNCI");

		String strSubmit = _dialogBox.getNLS("submitBtnString", "CESBulkNCI");

		String strPrevious = _dialogBox.getNLS("prevBtnString", "CESBulkNCI");

		switch (nextFrame) {
		// Case for the initial frame
		case 0:

			_dialogBox.setOKTitle(strNext);
			_dialogBox.setTitle(messageCatalog.get("CESBulkNCI", "CESBulkNCIFrm.Title"));
			_dialogBox.setAPPLYTitle(strPrevious);
			_dialogBox.setAPPLYEnable(false);
			_dialogBox.setOKEnable(true);
			
			CESBulkNCIFrm.setTitle(messageCatalog.get("CESBulkNCI", "Title1"));

			break;
		// case for the Frames related to the Mapping mentioned
		case 1:
			_dialogBox.setOKTitle(strNext);
			_dialogBox.setTitle(messageCatalog.get("CESBulkNCI", "CESBulkNCIFrm.Title"));
			_dialogBox.setAPPLYTitle(strPrevious);
			_dialogBox.setAPPLYEnable(true);
			// Next on both mapping pages is enabled only when the selected category is a bottom
			// class; onPathChanged updates it when the category changes.
			_dialogBox.setOKEnable(isBottomCls);

			CESBulkNCIFrm.setTitle(messageCatalog.get("CESBulkNCI", "Title2"));

			break;

		case 2:
			_dialogBox.setOKTitle(strNext);
			_dialogBox.setTitle(messageCatalog.get("CESBulkNCI", "CESBulkNCIFrm.Title"));
			_dialogBox.setAPPLYTitle(strPrevious);
			_dialogBox.setAPPLYEnable(true);
			_dialogBox.setOKEnable(isBottomCls);

			CESBulkNCIFrm.setTitle(messageCatalog.get("CESBulkNCI", "Title2"));
	
			break;

		case 3:
			_dialogBox.setOKTitle(strSubmit);
			_dialogBox.setTitle(messageCatalog.get("CESBulkNCI", "CESBulkNCIFrm.Title"));
			_dialogBox.setAPPLYTitle(strPrevious);
			_dialogBox.setAPPLYEnable(true);
			_dialogBox.setOKEnable(true);

			CESBulkNCIFrm.setTitle(messageCatalog.get("CESBulkNCI", "Title3"));
			break;
		}
	}

	/**
	 * Intrinsic item attributes: one map (db name to value) per PLM item
	 */
	private Vector intItemAttr = new Vector();

	/**
	 * Project specification rows, one map per PLM item
	 */
	private Vector projAttr = new Vector();
	
	/**
	 * SDMAttribute list of the item table columns: the model's internal item attributes followed
	 * by the four organization columns added in createItemAttr.
	 */
	private Vector itemAttr = null;

	/**
	 * Column label to db name for the item table, filled by getAttributeDefMappingTbl.
	 */
	private HashMap dispDbNameMapping = null;
	/**
	 * Column label to row key for the project table, filled by getAttributeDefProjSpecTbl.
	 */
	private HashMap projDispDbNameMapping = null;
	public CESBulkNCIRowResult row_result = null;
	public CESBulkNCIRowResult proj_row_result = null;
	/**
	 * Row map being filled in createItemAttr's loop; a new map is made for each server result.
	 */
	private HashMap dbNameValMapping = null;

	public CATTable tbl, tbl2;
	public CATButton btnClear1;
	public CATTabPage TabPage1;
	public CATFrame frmOrgSelector, frmProjSpecs, frmActions;
	public CATWebPartFrame webFrmOrgSelector, webFrmProjSpecs;

	public CATFrame orgSelector, projSpecs;
	public CATButton btnApply;
	/**
	 * Field name ("text0", "text1", ...) to db name for the organization selector, filled by
	 * createOrgSelection and read by extractItemAttr.
	 */
	public HashMap textDBNameMapping = new HashMap();

	/**
	 * db name to the isPrimaryKey string ("true" makes it mandatory) for the item rows, filled by
	 * createItemAttr and checked on page 0.
	 */
	public HashMap dbNameMandatoryMappingIntItem = new HashMap();
	

	// Value for creator org to be set in the field
	String internalOrgTextName = "";
	String internalOrgId = "";

	// Value for consumer org to be set in the field
	String consumerOrgTextName = "";
	String consumerOrgId = "";

	// Index and name of the organization link last clicked
	String orgIndex;
	String orgLabel;
	/**
	 * db names of the attr elements in SDMNCIProperties.xml; they choose the project table columns
	 * and which PLM values createProjSpecs reads; null when the file is missing or unreadable.
	 */
	Vector dispProp = null;
	/**
	 * Loaded by initFile; supplies the default organizations and ENABLE_EDIT_PROJECTS.
	 */
	Properties _fileProperty = new Properties();

	public CATFrame NCIMapping;

	public CATFrame frmNCIMapping;

	public CATWebPartFrame frmCategoryBrowser, frmCATPathEditor;

	public CATFrame frmCatBrowser, frmMapping;

	public CATLabel lblPLMObjType;

	public CATWebPartFrame webfrmMapping;

	public CATComboBox lstObjType;

	public CATLabel lblMappingName;

	public CATTextField txtMappingName;

	public CATLabel lblEnoviaAttr;

	public CATComboBox lstEnoviaAttr;

	public CATLabel lblSDMAttr;
	public CATButton btnLoadMapping;
	public CATComboBox lstSDMAttr;

	public CATButton btnAdd, btnRemove;

	public CATWebPartFrame frmTable;
	public CATTable tblMapping;

	// Attribute Mapping Frame
	public CATDialogBox dlgMapping;

	public CATDialogFrame dlgFrmMapping;

	// Load Mapping frame

	public CATWebPartFrame webfrmLoadMapping;

	public CATFrame frmloadMapping;
	public CATLabel lblMapName;
	public CATComboBox lstExistingMaps;

	/*
	 * Extracts the organization input from orgSelector as a vector of
	 * db name / value pairs and clears the text fields.
	 */
	public Vector extractItemAttr() {
		// Turns the organization selector fields into name/value pairs for onApply. Each
		// organization field adds two pairs: its code, taken from the id picked in the company
		// selector, then its own db name and text. Example: if "text0" is the creator field and
		// holds a name, the vector gets (CDM_ORGANIZATION_CODE, internalOrgId) and then
		// (CDM_ORGANIZATION, name). Every text field is emptied, so each input is applied once.
		Vector attrVector = new Vector();
		Enumeration en = orgSelector.getChildren();
		CATTextField ctf = null;
		String value = null;
		String dbName = null;
		SDMNameValue snv = null;
		if (en != null) {

			for (; en.hasMoreElements();) {
				Object obj = en.nextElement();
				if (obj instanceof CATTextField) {
					ctf = (CATTextField) obj;

				} else {
					continue;
				}

				String id = ctf.getName();

				if (id != null && !id.equals("")) {
					dbName = (String) textDBNameMapping.get(id);

					value = ctf.getText();
					if (value == null) {
						value = "";
					}

					/*
					 * Start of the custom code for handling the Consumer
					 * Organization and Creator Organization
					 */
					if (id.equals(consumerOrgTextName)) {
						// An empty field gives an empty code, which onApply then skips, so an old
						// code is not erased.
						if (value.equals("")) {
							snv = new SDMNameValue("Consumer Organisation Code", "");
						} else {
							snv = new SDMNameValue("Consumer Organisation Code", consumerOrgId);
						}

						attrVector.add(snv);

					}

					if (id.equals(internalOrgTextName)) {
						if (value.equals("")) {
							snv = new SDMNameValue("CDM_ORGANIZATION_CODE", "");
						} else {
							snv = new SDMNameValue("CDM_ORGANIZATION_CODE", internalOrgId);
						}

						attrVector.add(snv);

					}

					/*
					 * End of the custom code for handling the Consumer
					 * Organization and Creator Organization
					 */

					snv = new SDMNameValue(dbName, value);
					attrVector.add(snv);
					// reset the details of ctf
					ctf.setText("");

				}

			}
		}
		return attrVector;
	}

	/*
	 * Checks that every mandatory db name has a value in each row
	 */
	public boolean validateFields(Vector vector,HashMap hMap, CATFrame frame) {

		// Returns false, after one status message on frame, at the first row value that is null or
		// "" under a key whose flag in hMap is "true" in any case. Keys missing from hMap count as
		// optional. A mandatory db name that is not a key of the row at all is not checked. A null
		// vector passes.
		trace.traceText("in ValidateFields");
		
		trace.traceText("valueMandatoryMap::"+hMap);

		if (vector != null) {

			String value = null;
			HashMap rowMap;

			for (int i = 0; i < vector.size(); i++) {
				rowMap = (HashMap) vector.get(i);
				if (rowMap !=null){
					Set hSet = rowMap.keySet();
					if(hSet != null){
						
						for(Object object : hSet){
							value = (String) rowMap.get(object);
							String mandatoryFlag = (String)hMap.get(object);
							trace.traceText("dbname::"+object);
							trace.traceText("value::"+value);
							trace.traceText("isMandatory::"+mandatoryFlag);
							
						
							boolean isMandatory = false;
							if(mandatoryFlag != null && !("").equals(mandatoryFlag)){
								
								if("true".equalsIgnoreCase(mandatoryFlag)){
									isMandatory = true;
								}else{
									isMandatory = false;
								}
							}
							
							
							if(isMandatory){
								if(value == null || "".equals(value)){
									
									String error = messageCatalog.get("CESBulkNCI",  "ValidationError");
									LCAJDialogUtils.showStatusMessage(frame, new Message(
											error, 4));
									
									return false;
								}
							}
						}
					
					}
				
				}

		
			}

		} // end of if
		return true;
	}

	/*
	 * onClear is called when the clear button is clicked and the selected rows
	 * are cleared(use setSelectedKeys())
	 */
	public void onClearItemSpecs(CATDialog dlg, CATNotification notification,
			Object context) {

		// Both a null and an empty selection show "ValidationError1". Each selected key holds the
		// row index of intItemAttr in its "Row" parameter.
		trace.traceText("in onclear item specs");

		String[] selected_rows;

		selected_rows = tbl.getSelectedKeys();
		trace.traceText("selected_rows::" + selected_rows);
		if (selected_rows != null) {
			if (selected_rows.length == 0) {
				String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
				Message statusmsg = new Message(error, 4);
				LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);
			} else {

				HashMap rowMap = null;

				int row = 0;
				PortalUID portalUID = null;
				for (int k = 0; k < selected_rows.length; k++) {
					portalUID = PortalUID.getPortalUID(selected_rows[k]);
					Hashtable parameters = portalUID.extractParameters();
					String name = (String) parameters.get("Row");
					if (name != null && !name.equals("")) {
						row = Integer.parseInt(name);
						rowMap = (HashMap) intItemAttr.get(row);
						if (rowMap != null) {
							for (int j = 0; j < rowMap.size(); j++) {
								Set hSet = rowMap.keySet();
								if (null != hSet) {
									Iterator hItr = hSet.iterator();
									if (null != hItr) {
										while (hItr.hasNext()) {
											Object obj = hItr.next();
											// The item id and revision are kept because they
											// identify the row. The other values become null, so
											// page 0 validation fails on mandatory ones until new
											// values are applied.
											if (!("CDM_ITEM_ID".equals(obj)) && !("CDM_REVISION".equals(obj))) {
												rowMap.put(obj, null);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// show message. Nothing selected.
			String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
			Message statusmsg = new Message(error, 4);
			LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);

		}

		// The selection is cleared in every case, so the next action needs a fresh selection.
		tbl.setSelectedKeys(null);

	
	}

	

	/**
	 * Copies the non-empty selector values into every selected item row, then recomputes both
	 * organization object ids from the row's current codes. Example: picking a new creator company
	 * and applying sets CDM_ORGANIZATION_CODE to its id, and getOrgobjId then gives the matching
	 * CDM_ORGANIZATION_OBJ_ID.
	 */
	public void onApply(CATDialog dlg, CATNotification notification,
			Object context) {
		trace.traceText("in on apply");

		String[] selected_rows;

		selected_rows = tbl.getSelectedKeys();
		trace.traceText("selected_rows::" + selected_rows);
		if (selected_rows != null) {
			if (selected_rows.length == 0) {
				String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
				Message statusmsg = new Message(error, 4);
				LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);
			} else {

				// extractItemAttr also empties the selector fields.
				Vector vector = extractItemAttr();

				HashMap rowMap = null;

				int row = 0;
				PortalUID portalUID = null;
				String dbName = null;
				String value = null;
				SDMNameValue snv = null;

				NCIResultModel model = new NCIResultModel();
				
				if (vector != null) {
					for (int j = 0; j < vector.size(); j++) {
						snv = (SDMNameValue) vector.get(j);
						if (snv != null) {
							dbName = snv.getName();
							value = snv.getValue();
							trace.traceText("dbName::" + dbName);
							trace.traceText("value::" + value);

							// Empty values are skipped, so a blank field never overwrites a row
							// value.
							if (!"".equals(value)) {
								for (int k = 0; k < selected_rows.length; k++) {
									portalUID = PortalUID
											.getPortalUID(selected_rows[k]);
									Hashtable parameters = portalUID
											.extractParameters();
									String name = (String) parameters
											.get("Row");
									if (name != null && !name.equals("")) {
										row = Integer.parseInt(name);
										rowMap = (HashMap) intItemAttr.get(row);
										if (rowMap != null) {

											rowMap.remove(dbName);
											rowMap.put(dbName, value);

										}
									}
									
									rowMap.remove("CDM_ORGANIZATION_OBJ_ID");
									rowMap.remove("Consumer Organisation Objid");
									
									rowMap.put("CDM_ORGANIZATION_OBJ_ID", model.getOrgobjId((String)rowMap.get("CDM_ORGANIZATION_CODE")));
									rowMap.put("Consumer Organisation Objid", model.getOrgobjId((String)rowMap.get("Consumer Organisation Code")));
									
								}
							}
						}
					}
				}
			}
		} else {
			// show message. Nothing selected.
			String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
			Message statusmsg = new Message(error, 4);
			LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);

		}

		tbl.setSelectedKeys(null);

	}


	/**
	 * Runs when the stacked company selector is removed. It acts only when the selector has set
	 * "EVENTHANDLED", and then reads the chosen company from "COMPANY_NAME" and "COMPANY_ID".
	 */
	public void getCompanyNameId(CATDialog dlgHandlingCompanySelection,
			CATNotification notification, Object context) {

		String isAlreadyHandled = (String) dlgHandlingCompanySelection
				.getSession().getProperty("EVENTHANDLED");
		if (isAlreadyHandled != null) {
			String compName = (String) _session.getProperty("COMPANY_NAME");
			String compId = (String) _session.getProperty("COMPANY_ID");
			trace.traceText("compName::" + compName);
			trace.traceText("compId::" + compId);

			// orgIndex is the row number taken from the link name, so the link "CreatorOrg0" fills
			// the field "text0".
			String name = "text" + orgIndex;

			setValueInField(name, compName);
			// Any link name without "CreatorOrg" counts as the consumer organization.
			if (orgLabel.indexOf("CreatorOrg") != -1) {
				internalOrgTextName = name;
				internalOrgId = compId;
			} else {
				consumerOrgTextName = name;
				consumerOrgId = compId;
			}
		}
	}

	/**
	 * Does nothing when orgSelector has no child of that name.
	 */
	public void setValueInField(String name, String value) {
		
		CATTextField tf = (CATTextField) orgSelector.getChild(name);
		
		if(tf != null)
			tf.setText(value);
	}

	/*
	 * Function to handle the event generated when the link (to open the company
	 * selection window) is clicked
	 */
	public void setOrgSelected(CATDialog dlg, CATNotification notification,
			Object context) {

		// Keeps the last character of the clicked link name as the row index; one character is
		// enough because the links sit on rows 0 and 1.
		String name = dlg.getName();
		orgIndex = name.substring(name.length() - 1);
		orgLabel = name;
		CompanyParameters cmpParams = new CompanyParameters(
				"CDM_ORGANIZATION", "CEItemSelectorComponent",
				"CEItemSelectorComponent", "INT", "attachTP");
		// The company selector gets its parameters from the "PARAMS" volatile property, and
		// "SEL_TYPE" "Single" asks for one company.
		_session.setVolatileProperty("PARAMS", cmpParams);
		_session.setProperty("SEL_TYPE", "Single");

		CATDocumentManager docManager = CATDocumentManager
				.getDocumentManager(dlg);

		String activeWindowName = dlg.getName();

		docManager.stack("ItemSelector", activeWindowName);
		docManager.addCallback(docManager.getRemoveChildNotification(), this,
				"getCompanyNameId", null);

	}

	/**
	 * Builds one row per organization attribute: label "labelN", text field "textN" and, for the
	 * two organization names, a link that opens the company selector. Example: creator is row 0
	 * with link "CreatorOrg0", consumer is row 1 with link "ConsumerOrg1", description is row 2
	 * with no link.
	 */
	public void createOrgSelection(CATDialog dlg, CATNotification notification,
			Object context) {

		Vector orgAttr = new Vector();

		String creatorOrgNameLabel = messageCatalog.get("CESBulkNCI","CREATOR_ORG_NAME");
		String consumerOrgNameLabel = messageCatalog.get("CESBulkNCI","CONSUMER_ORG_NAME");
		String orgDesc = messageCatalog.get("CESBulkNCI","DESCRIPTION");

		orgAttr.add(new SDMAttribute("CDM_ORGANIZATION", creatorOrgNameLabel,
				null, null, "true"));
		orgAttr.add(new SDMAttribute("Consumer Organisation",
				consumerOrgNameLabel, null, null, "true"));
		orgAttr.add(new SDMAttribute("CDM_DESCRIPTION", orgDesc, null, null,
				"false"));

		SDMAttribute attb = null;
		String label = null;
		String dbName = null;
		String isPrimaryKey = null;
		String textValue = null;
		CATLabel lblOrgAttr = null;
		CATTextField textOrgValue = null;
		CATLink link = null;

		if (orgAttr != null) {
			for (int i = 0; i < orgAttr.size(); i++) {
				attb = (SDMAttribute) orgAttr.get(i);
				if (attb != null) {

					label = attb.getLabel();
					dbName = attb.getDBName();
					isPrimaryKey = attb.getIsPrimaryKey();
					textValue = "text" + i;

					if (label != null && !label.equals("")) {

						textDBNameMapping.put(textValue, dbName);

						lblOrgAttr = new CATLabel(orgSelector, "label" + i);
						lblOrgAttr.setTitle(label);
						lblOrgAttr.setLevel(1);

						orgSelector.setConstraints(lblOrgAttr, new GC(0, i, 1,
								1, 1, 4));

						textOrgValue = new CATTextField(orgSelector, textValue);
						textOrgValue.setWidth(50);

						orgSelector.setConstraints(textOrgValue, new GC(1, i,
								1, 1, 1, 4));

						if ((isPrimaryKey != null)
								&& (isPrimaryKey
										.equalsIgnoreCase("true"))) {

							// The expected format "." is set on every field whose attribute is
							// flagged as primary key, as on the other mandatory fields of the
							// wizard.
							textOrgValue.setExpectedFormat(".");

						}
						/*
						 * Creating the link for the company frame
						 */
						if (label.equals(creatorOrgNameLabel)) {
							link = new CATLink(orgSelector, "CreatorOrg" + i);
							orgSelector.setConstraints(link, new GC(2, i, 1, 1,
									1, 4));

							link.addCallback(
									link.getNavigateNotification(), this,
									"setOrgSelected", null);

							link.setImage("/icons/small/I_CMD_sdmreportstatistics.gif");
							link.setTooltip(messageCatalog.get("CESBulkNCI","orgSelectorTip"));
							// The organization fields cannot be typed into; only the company
							// selector fills them.
							textOrgValue.setEnable(false);
						}

						if (label.equals(consumerOrgNameLabel)) {
							link = new CATLink(orgSelector, "ConsumerOrg" + i);
							orgSelector.setConstraints(link, new GC(2, i, 1, 1,
									1, 4));

							link.addCallback(
									link.getNavigateNotification(), this,
									"setOrgSelected", null);

							link.setImage("/icons/small/I_CMD_sdmreportstatistics.gif");
							link.setTooltip(messageCatalog.get("CESBulkNCI","orgSelectorTip"));
							textOrgValue.setEnable(false);
						}

					}
				}
			}
		}

	}

	// ---------------------------------Display Properties---------------------------------//
	public Vector getDisplayProperties() {
		// Searches the install path for SDMNCIProperties.xml and collects the dbname attribute of
		// every attr element. It returns null when the file is not found or cannot be parsed, and
		// an empty vector when there are no attr elements.
		File f = CATUtilities.searchFile(_session.getEnv().getValue(
				"CATInstallPath", "/"),
				"/resources/sdm/SDMNCIProperties.xml");
		Document doc = null;
		Vector dispLst = null;

		if (f != null) {

			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// external entities are not resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				doc = factory.newDocumentBuilder().parse(f);
				if (doc != null) {
					Element roots = doc.getDocumentElement();
					if (roots != null) {

						NodeList lst = roots.getElementsByTagName("attr");
						if (lst != null) {
							int len = lst.getLength();
							dispLst = new Vector();
							Element node = null;
							for (int j = 0; j < len; j++) {
								node = (Element) lst.item(j);
								if (node != null) {
									dispLst.add(node.getAttribute("dbname"));
								}
							}
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return dispLst;

	}

	/**
	 * Builds one project row per item. Each row holds the item id, the PLM values of the db names
	 * in dispProp that plmIdentifiers maps, the PLM type, the current-revision flag and the owner
	 * project. The rows are then drawn. projAttr is appended to, not cleared, on each call.
	 */
	public void createProjSpecs(CATDialog dlg, CATNotification notification,
			Object context) {

		PortalUID[] portalIDs = (PortalUID[]) _session
				.getProperty("PortalUIDs");
		if (portalIDs != null) {
			HashMap rowValues = null;

			HashMap attrContext = new HashMap();
			attrContext.put("CATSESSION_OBJ", _session);
			String value = null;
			String isCurrentRev = "YES";
			String plm_rev=null;

			for (int j = 0; j < portalIDs.length; j++) {

				// Row j of intItemAttr is paired with PortalUID j by position; items past the
				// number of item rows get no project row.
				if (j < intItemAttr.size()) {
					
					String itemId = (String) ((HashMap) intItemAttr.get(j)).get("CDM_ITEM_ID");
					
					rowValues = new HashMap();

					rowValues.put("CDM_ITEM_ID", itemId);

					if (dispProp != null) {

						for (int i = 0; i < dispProp.size(); i++) {
							String dispPropName = (String) dispProp.get(i);

							String plmDBName = (String) plmIdentifiers.get(dispPropName);

							if (plmDBName != null) {

								try {

									trace.traceText("  createProjSpecs ; plmDBName :" +  plmDBName);

									value = (String) _plmNCIAbsObj
											.getObjectAttributeValue(
													portalIDs[j],
													plmDBName, attrContext);
									// The PLM revision is kept to look up the current-revision
									// flag; it is set only when SDM_PLM_REV is in dispProp and
									// mapped.
									if (dispPropName.equals("SDM_PLM_REV")) {										
										plm_rev=value;		
									}
									
									rowValues.put(dispPropName,value);

								} catch (Exception e) {

									e.printStackTrace();
								}

							}
						}

					}
					rowValues.put("PLM_OBJECT_TYPE", portalIDs[j].getType());
					// Example: item X with flags {A: "NO", B: "YES"} and PLM revision B gives
					// "YES". An item missing from the map keeps the value from the previous row,
					// starting with "YES".
					if(plminfoForCurrentStatusids.containsKey(itemId)){
												
						plminfoForCurrentStatus = (HashMap)plminfoForCurrentStatusids.get(itemId);
						isCurrentRev = (String)plminfoForCurrentStatus.get(plm_rev);
					}
					rowValues.put("IsCurrentRevision", isCurrentRev);
					rowValues.put("OWNER_PROJECT_NAME", _plmProject);	
					projAttr.add(rowValues);
				}

			}
			drawProjSpecTable();
		}
	}

	/**
	 * Loads NCI.properties from the install path into _fileProperty. Returns false only when
	 * reading fails; a missing file returns true with no properties, so every default read from it
	 * is null.
	 */
	private boolean initFile() {

		
		try {
			File configFile = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath","/"), "/resources/sdm/NCI.properties");
			System.out.println("NCI proeprties found="+configFile);
			
			if (configFile != null) {

				try {
					InputStream fi = new FileInputStream(configFile);
					_fileProperty.load(fi);
					fi.close();
				} catch (IOException io) {
					io.printStackTrace();
					return false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		System.out.println("_fileProperty :" + _fileProperty);
		return true;

	}

	/**
	 * Builds the item attribute rows for the PLM items in the session and
	 * displays them
	 * 
	 * @param dlg
	 * @param notification
	 * @param context
	 */
	public void createItemAttr(CATDialog dlg, CATNotification notification,
			Object context) {

		// Builds the page 0 item rows. The default organizations come from NCI.properties, then
		// initialize filters the items, and the server reports for each item its highest revision
		// in CES. Each result becomes one row map keyed by db name, holding the item id, the next
		// revision and the creator and consumer organizations with their code and object id. It
		// also fills itemRevisionInfo and plminfoForCurrentStatusids for later pages and draws the
		// table.
		String creatorOrgName = "";
		String creatorOrgId = "";
		String consumerOrgName = "";
		String consumerOrgId = "";

		if (initFile()) {
			creatorOrgName = _fileProperty
					.getProperty("DEFAULT_CREATOR_ORG_NAME");
			creatorOrgId = _fileProperty
					.getProperty("DEFAULT_CREATOR_ORG_ID");
			consumerOrgName = _fileProperty
					.getProperty("DEFAULT_CONSUMER_ORG_NAME");
			consumerOrgId = _fileProperty
					.getProperty("DEFAULT_CONSUMER_ORG_ID");

		}
		trace.traceText("defaultOrgName::" + creatorOrgName);
		trace.traceText("defaultOrgId::" + creatorOrgId);
		trace.traceText("defaultConsumerOrgName::" + consumerOrgName);
		trace.traceText("defaultConsumerOrgId::" + consumerOrgId);
		NCIResultModel model = new NCIResultModel();
		
		// Object ids of the default organizations are looked up once and reused for every new
		// item.
		String creatorOrgObjId = model.getOrgobjId(creatorOrgId);
		String consumerOrgObjId = model.getOrgobjId(consumerOrgId);
		
		// values of the item being processed; kept across rows unless overwritten
		String new_itemid = null;
		String oldCreatorOrgId = null;
		String oldCreatorOrgName = null;
		String oldConsumerOrgName = null;
		String oldConsumerOrgId = null;
		String oldConsumerOrgObjId = null;
		String oldCreatorOrgObjId = null;

		String CREATOR_ORG_NAME = messageCatalog.get("CESBulkNCI","CREATOR_ORG_NAME");
		String CREATOR_ORG_ID = messageCatalog.get("CESBulkNCI","CREATOR_ORG_ID");
		String CONSUMER_ORG_NAME = messageCatalog.get("CESBulkNCI","CONSUMER_ORG_NAME");
		String CONSUMER_ORG_ID = messageCatalog.get("CESBulkNCI","CONSUMER_ORG_ID");

		// item id -> revision to be created for it
		HashMap itemIDMapping = new HashMap();

		SDMAttribute attb = null;
		// Must run before "PortalUIDs" is read below: it filters the items and sets _plmNCIAbsObj
		// and plmIdentifiers, which the rest of this method uses.
		initialize();

		PortalUID[] portalids = (PortalUID[]) _session
				.getProperty("PortalUIDs");
		/*
		 * For displaying the item attributes in the Item Attribute table
		 */
		if (portalids != null) {

			model.initCatBrowser();

			itemAttr = model.parseItemAttr(model.getInternalItemAttr());

			trace.traceText("itemAttr.size()::" + itemAttr.size());

			// The four organization columns come after the model's columns, and each is flagged
			// "true" so page 0 treats it as mandatory.
			attb = new SDMAttribute("CDM_ORGANIZATION", CREATOR_ORG_NAME, null,
					null, "true");
			itemAttr.add(attb);

			attb = new SDMAttribute("CDM_ORGANIZATION_CODE", CREATOR_ORG_ID,
					null, null, "true");
			itemAttr.add(attb);

			attb = new SDMAttribute("Consumer Organisation",
					CONSUMER_ORG_NAME, null, null, "true");
			itemAttr.add(attb);

			attb = new SDMAttribute("Consumer Organisation Code",
					CONSUMER_ORG_ID, null, null, "true");
			itemAttr.add(attb);

			
			trace.traceText("itemAttr.size()::" + itemAttr.size());

			if (itemAttr != null) {
				trace.traceText("creating item dbname mandatory mapping");
				String isPrimaryKey = null;
				
				for(int i = 0; i < itemAttr.size(); i++){
					
					attb = (SDMAttribute)itemAttr.get(i);
					String dbName = attb.getDBName();
					
					isPrimaryKey = attb.getIsPrimaryKey();
					
					// Every column's isPrimaryKey string is stored under its db name, so
					// validateFields knows which values are mandatory.
					dbNameMandatoryMappingIntItem.put(dbName, isPrimaryKey);
				}
				
				
				trace.traceText("dbNameMandatoryMappingIntItem::"+dbNameMandatoryMappingIntItem);
			}

			
			itemRevisionInfo = new LinkedHashSet();
			
			CESItemRevisionInfo itemRevInfo = null;
			
			NCIClientServices nciClient = new NCIClientServices();

			HashMap attrContext = new HashMap();
			attrContext.put("CATSESSION_OBJ", _session);
			
			String plmItemIdAttr = (String) plmIdentifiers.get("SDM_PLM_ITEM_ID");
			String plmRevisionAttr = (String) plmIdentifiers.get("SDM_PLM_REV");

			StringBuffer sb = new StringBuffer();
			int co = portalids.length;
			int ind = 0;
			// iterate over all the plm items 
			while (ind < co) {
				if (portalids[ind] != null) {
					try {
						String plmId = (String) _plmNCIAbsObj.getObjectAttributeValue(
								portalids[ind], plmItemIdAttr, attrContext);
						String plmVersion = (String) _plmNCIAbsObj
								.getObjectAttributeValue(portalids[ind],
										plmRevisionAttr, attrContext);
						
						// Same "id||revision" request format, joined with "::", as in initialize.
						sb.append(NCIUtils.escapeString(plmId) + "||"	+ plmVersion);
					
						if (ind != co - 1) {
							sb.append("::");
						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}
				ind++;
			}

			/*
			 * Returns, for each PLMID||PLMVERSION, the highest revision of the
			 * matching item in CES
			 */
			trace.traceText("before calling getSDMItemsWithHighestRevision");
			trace.traceText("sb " + sb);
			
			// Each result is a Hashtable with PLMID, PLMVERSION, numRows, key (the index into
			// portalids) and, for existing items, the old item and organization details.
			LinkedHashSet itemRevisions = nciClient.getSDMItemsWithHighestRevision(sb);
				
			plminfoForCurrentStatusids = new HashMap();
			if (itemRevisions != null && itemRevisions.size() > 0) {
				
				Iterator itr = itemRevisions.iterator();
				plminfoForCurrentStatusids = new HashMap();
				
				while (itr.hasNext()) {
					Hashtable hashtable = (Hashtable) itr.next();
					boolean isNew = true;

					dbNameValMapping = new HashMap();

					String plmId = (String) hashtable.get("PLMID");
					String plmVersion = (String) hashtable.get("PLMVERSION");
					String numRows = (String) hashtable.get("numRows");
					
					trace.traceText("v_id "+ plmId+ "  numRows "+ numRows);
					String k = (String) hashtable.get("key");
					
					int index = Integer.parseInt(k);
					String oldItemRevision;
										
					// If number of rows is 0 , then it a new item not available
					// in CES
					if (numRows.equals("0")) {
						
						oldItemRevision = "1";
						trace.traceText("This is a new PLM Item without any prior version");
						// "NEW_PLM_ITEM" and "olditemdetails" are overwritten for every result, so
						// after the loop they describe the last one.
						_session.setProperty("NEW_PLM_ITEM", "true");
						
						try{
							new_itemid = (String) _plmNCIAbsObj.getObjectAttributeValue(portalids[index],plmItemIdAttr, attrContext);
						
						}catch(Exception e){
							e.printStackTrace();
						}
						

					} else {
						// This PLM item has prior versions in CES: keep the old item details
						itemRevInfo = new CESItemRevisionInfo();
						
						_session.setProperty("NEW_PLM_ITEM", "false");
						_session.setProperty("olditemdetails", hashtable);
						isNew = false;
						
						new_itemid = (String) hashtable.get("itemid");
						oldItemRevision = (String) hashtable.get("revision");
					
						oldCreatorOrgId = (String) hashtable.get("orgid");
						oldCreatorOrgName = (String) hashtable.get("orgName");
						oldConsumerOrgName = (String) hashtable.get("consumerOrgName");
						oldConsumerOrgId = (String) hashtable.get("consumerOrgid");
						oldConsumerOrgObjId = (String) hashtable.get("consumerOrgObjid");
						
						String itemObjid = (String) hashtable.get("itemObjid");
						String itemToPLMItemObjid = (String) hashtable.get("itemToPLMItemObjid");
						oldCreatorOrgObjId = (String) hashtable.get("itemCreatorOrgObjid");
						String itemTOConsumerOrgObjid = (String) hashtable.get("itemTOConOrgObjid");
											
						itemRevInfo.setOld_itemid(new_itemid);
						itemRevInfo.setOld_item_revision(oldItemRevision);
						itemRevInfo.setItemToPLMObjid(itemToPLMItemObjid);
						itemRevInfo.setOld_itemObjid(itemObjid);
						itemRevInfo.setCreatorOrgObjid(oldCreatorOrgObjId);
						itemRevInfo.setItemTOConOrgObjid(itemTOConsumerOrgObjid);
						itemRevInfo.setConsumerOrgObjid(oldConsumerOrgObjId);					
						itemRevisionInfo.add(itemRevInfo);
						
						trace.traceText("This PLM Item has prior versions");
					}

					
					
					// Calculate the new revision of the item
					if (itemIDMapping.containsKey(new_itemid)){
						
						int rev = Integer.parseInt((String) itemIDMapping.get(new_itemid)) + 1;
						itemIDMapping.put(new_itemid, String.valueOf(rev));
						
						/*
						 * The earlier PLM versions of this item are no longer current
						 */ 
						plminfoForCurrentStatus = (HashMap)plminfoForCurrentStatusids.get(new_itemid);
						
						HashMap newHash = new HashMap();
						for(Iterator iterator = plminfoForCurrentStatus.keySet().iterator();iterator.hasNext();){
							
							String key = (String)iterator.next();
							String value = (String)plminfoForCurrentStatus.get(key);
							// Each version given earlier for this item is no longer current.
							if(value.equals("YES")){
								value = "NO";
							}
							
							newHash.put(key, value);
								
						}
						
						newHash.put(plmVersion, "YES");
						
						plminfoForCurrentStatusids.remove(new_itemid);
						plminfoForCurrentStatusids.put(new_itemid, newHash);
						
						
					}else{
						
						if (isNew) {
							itemIDMapping.put(new_itemid, "1");
						} else {
							// the new revision is the old item revision + 1
							int version = Integer.parseInt(oldItemRevision) + 1;
							itemIDMapping.put(new_itemid, String.valueOf(version));
							
						}
						plminfoForCurrentStatus = new HashMap();
						plminfoForCurrentStatus.put(plmVersion, "YES");
						
						plminfoForCurrentStatusids.put(new_itemid, plminfoForCurrentStatus);
						
					}
					
					// Only CDM_ITEM_ID, CDM_REVISION and the two organization columns, each with
					// its code and object id, are filled. Other columns have no key in the row, so
					// validateFields does not check them.
					if (itemAttr != null) {
						for (int j = 0; j < itemAttr.size(); j++) {
							attb = (SDMAttribute) itemAttr.get(j);
							String dispNm = attb.getLabel();
							String dbName = attb.getDBName();
							String value = null;
							// Items already in CES keep their stored organizations; new items get
							// the defaults from NCI.properties.
							if(!isNew){
								if (dbName.equals("CDM_ITEM_ID")) {
									dbNameValMapping.put("CDM_ITEM_ID",new_itemid);
									
									trace.traceText("itemId::" + new_itemid);
									itemIdDispName = dispNm;
									// The revision info also records the new id and revision, so
									// the old and new item can be linked at submit.
									itemRevInfo.setNew_itemid(new_itemid);
								} else if (dbName.equals("CDM_ORGANIZATION")) {
									dbNameValMapping.put("CDM_ORGANIZATION", oldCreatorOrgName);
									dbNameValMapping.put("CDM_ORGANIZATION_CODE", oldCreatorOrgId);
									dbNameValMapping.put("CDM_ORGANIZATION_OBJ_ID", oldCreatorOrgObjId);
									
									trace.traceText("creatorOrgName::" + oldCreatorOrgName);
									trace.traceText("creatorOrgName::" + oldCreatorOrgName);
								} else if (dbName.equals("CDM_REVISION")) {
									value = (String)itemIDMapping.get(new_itemid);
									dbNameValMapping.put("CDM_REVISION",value);
									
									trace.traceText("revision::" + value);
									itemRevInfo.setNew_item_revision(value);
								} else if (dbName.equals("Consumer Organisation")) {
									dbNameValMapping.put("Consumer Organisation",oldConsumerOrgName);
									dbNameValMapping.put("Consumer Organisation Code",oldConsumerOrgId);
									dbNameValMapping.put("Consumer Organisation Objid", oldConsumerOrgObjId);
									trace.traceText("consumerName::" + oldConsumerOrgName);
									trace.traceText("consumerId::" + oldConsumerOrgId);
								}
								
							}else{
								
								if (dbName.equals("CDM_REVISION")) {
									value = (String)itemIDMapping.get(new_itemid);
									dbNameValMapping.put("CDM_REVISION",value);
									
									trace.traceText("revision::" + value);
								} else if (dbName.equals("CDM_ORGANIZATION")) {
									dbNameValMapping.put("CDM_ORGANIZATION", creatorOrgName);
									dbNameValMapping.put("CDM_ORGANIZATION_CODE", creatorOrgId);
									dbNameValMapping.put("CDM_ORGANIZATION_OBJ_ID", creatorOrgObjId);
									
									trace.traceText("creatorOrgName::" + oldCreatorOrgName);
									trace.traceText("creatorOrgName::" + oldCreatorOrgName);
								} else if (dbName.equals("CDM_ITEM_ID")) {
									dbNameValMapping.put("CDM_ITEM_ID",new_itemid);
									
									trace.traceText("itemId::" + new_itemid);
									itemIdDispName = dispNm;
								} else if (dbName.equals("Consumer Organisation")) {
									dbNameValMapping.put("Consumer Organisation",consumerOrgName);
									dbNameValMapping.put("Consumer Organisation Code",consumerOrgId);
									dbNameValMapping.put("Consumer Organisation Objid", consumerOrgObjId);
									trace.traceText("consumerName::" + oldConsumerOrgName);
									trace.traceText("consumerId::" + oldConsumerOrgId);
								}
							}

						}

						// Rows follow the order of the server results, and that order fixes the
						// "Row" index used by the table callbacks.
						intItemAttr.add(dbNameValMapping);

					}

				}
				// end of while

				displayTable();

			}

		}
	}

	/**
	 * Runs on every cell change of the item table and stores the new cell value as CDM_ITEM_ID of
	 * the row named by the key's "Row" parameter.
	 */
	public void setItemId(CATDialog dlg, CATNotification notif, Object context) {

		CATCellChangedNotification evt = (CATCellChangedNotification) notif;
		String itemId = evt.getValue();
		CATCellSelection cellsel = evt.getSelection();
		HashMap rowMap = null;

		int row = 0;
		PortalUID portalUID = null;

		if (cellsel != null) {

			portalUID = PortalUID.getPortalUID(cellsel._key);
			Hashtable parameters = portalUID.extractParameters();
			String name = (String) parameters.get("Row");

			if (name != null && !name.equals("")) {
				row = Integer.parseInt(name);
			
				rowMap = (HashMap) intItemAttr.get(row);
				if (rowMap != null) {

					rowMap.remove("CDM_ITEM_ID");
					rowMap.put("CDM_ITEM_ID", itemId);

				}
			}
		}
	}

	/*
	 * Draws the ProjSpecs table
	 */
	public void drawProjSpecTable() {
		// Makes a new "table2" in projSpecs on each call, with every row shown on one page, from
		// projAttr and the label to key map.
		tbl2 = new CATTable(projSpecs, "table2");
		SDMResultsTableModel tableModel = new SDMResultsTableModel(tbl2);
		tableModel.setServerPaginationEnabled(false);
		PPRAttributesDefinitionIF projSpecDef = getAttributeDefProjSpecTbl();
		proj_row_result = new CESBulkNCIRowResult(projAttr);
		proj_row_result.setAttrMapping(projDispDbNameMapping);
		tableModel.init(projSpecDef, proj_row_result);
		tbl2.setKeyModel(tableModel);
		projSpecs.setConstraints(tbl2, new GC(0, 0, 1, 1, 0, 0));
	}

	/*
	 * Retrieves the columns required for the Project specs table
	 */
	public PPRAttributesDefinitionIF getAttributeDefProjSpecTbl() {

		// Takes the DETAIL form properties of SDM_ITEM_TO_PLM_ITEM and keeps those whose db name
		// is in dispProp, then adds a PLM type column mapped to PLM_OBJECT_TYPE. Returns null when
		// the model returns no properties.
		PPRAttributesDefinition attrDef = new PPRAttributesDefinition();
		projDispDbNameMapping = new HashMap();
		String dbName = "SDM_ITEM_TO_PLM_ITEM";
		String form = "DETAIL";

		NCIResultModel model = new NCIResultModel();
		model.initCatBrowser();
		Vector props = model.getClsProperties(dbName, form);
		SDMAttribute attr = null;

		String dispName = "";
		String actualDBName = "";

		if (props != null) {

			for (int i = 0; i < props.size(); i++) {
				attr = (SDMAttribute) props.get(i);
				if (attr != null) {
					actualDBName = attr.getDBName();
					dispName = attr.getLabel();

					// With dispProp null, only the PLM type column remains.
					if (dispProp != null && dispProp.contains(actualDBName)) {
						PPRNLSString colDisName = new PPRNLSString(dispName);
						attrDef.add(new PPRAttributeDefinition(colDisName, 0));
						projDispDbNameMapping.put(dispName, actualDBName);
					}
				}

			}

			String colPlmType = messageCatalog.get("CESBulkNCI", "colPlmType");
			projDispDbNameMapping.put(colPlmType, "PLM_OBJECT_TYPE");
			PPRNLSString colDisName = new PPRNLSString(colPlmType);
			attrDef.add(new PPRAttributeDefinition(colDisName, 0));
			return attrDef;
		}

		return null;
	}

	// **************** display table with the attributes and mapping*********************//
	/**
	 * 
	 * Displays the table containing the attributes and mapping
	 */
	public void displayTable() {

		// The item table "table1" uses the row maps of intItemAttr directly, so onApply,
		// onClearItemSpecs and setItemId change the same maps the table shows.
		tbl = new CATTable(frmItemAttr, "table1");
		CESBulkNCITableModel tableModel = new CESBulkNCITableModel(tbl);

		/*
		 * Attributes PPR
		 */
		PPRAttributesDefinitionIF attrDef = getAttributeDefMappingTbl();

		/*
		 * Attribute Mapping for the Attributes
		 */
		row_result = new CESBulkNCIRowResult(intItemAttr);
		row_result.setAttrMapping(dispDbNameMapping);

		// Initializing the table model with the attributes
		tableModel.init(attrDef, row_result);

		tbl.setKeyModel(tableModel);
		tbl.setSelectionMode(1);
		tbl.setMultipleSelection(true);
		tbl.addCallback(tbl.getCellChangedNotification(), this, "setItemId",
				null);

		frmItemAttr.setConstraints(tbl, new GC(0, 0, 1, 1, 0, 0));

	}

	// ** PPR Attributes **//
	// The PPR attributes are the field names in case of PPR
	public PPRAttributesDefinitionIF getAttributeDefMappingTbl() {

		// One column per itemAttr entry in order, with each label mapped to its db name; if two
		// labels are equal, the later db name wins. Returns null before createItemAttr has set
		// itemAttr.
		PPRAttributesDefinition attrDef = new PPRAttributesDefinition();

		if (itemAttr != null) {
			SDMAttribute attr = null;

			dispDbNameMapping = new HashMap();

			String dispName = "";
			String actualDBName = "";

			for (int i = 0; i < itemAttr.size(); i++) {
				attr = (SDMAttribute) itemAttr.get(i);
				dispName = attr.getLabel();
				actualDBName = attr.getDBName();

				PPRNLSString colDisName = new PPRNLSString(dispName);

				attrDef.add(new PPRAttributeDefinition(colDisName, 0));
				dispDbNameMapping.put(dispName, actualDBName);

			}
			return attrDef;
		}

		return null;
	}

	// -------------frame variables for creating the mapping---------------//
	public HashMap tblAttrMapping = null;
	/**
	 * Display string "label[type]" to PLM attribute label, filled by createEnoviaAttr.
	 */
	public HashMap dispEnovAttrMap = new HashMap();
	/**
	 * Display string "label[type]" to category property label, filled by buildSDMAttrLst.
	 */
	public HashMap dispSDMAttrMap = new HashMap();

	/**
	 * Set from the text field, from the stored mapping list, or to "@" in OnSubmit when there are
	 * no pairs.
	 */
	public String mappingName;
	// CES display label --> db name
	public HashMap CESDbnameLabelMap = new HashMap();

	/**
	 * Category property db name to PLM internal name; it is what OnSubmit sends as the pairing.
	 */
	public HashMap AttrMappingWithDbnameAlias = new HashMap();

	/**
	 * Category property label to PLM internal name; createCatSpecs reads PLM values through it,
	 * and validateMapping asks for a name only when it is not empty.
	 */
	private HashMap attrMapping;
	/**
	 * Display strings of the mappable PLM attributes, built by createEnoviaAttr.
	 */
	private Vector enovAttrLst;
	/**
	 * Display strings of the selected category's properties, without CDM_NAME,
	 * CDM_ORGANIZATION_CODE and CDM_ID.
	 */
	private Vector SDMAttrLst;
	/**
	 * Properties of the selected category in formName, with removeHazmatProp applied; they drive
	 * the mapping list, the specification rows and the fields.
	 */
	private Vector clsProperties;
	private String dbNameSelectedCls = "";
	private String dbLabelSelectedCls = "";
	/**
	 * True when the selected category is a bottom class; it enables the mapping controls and the
	 * Next button.
	 */
	private boolean isBottomCls = false;

	private String formName = "DETAIL";

	public ENOVNCIRowResult mapping_row_result = null;
	public CATPathEditor pathEditor;
	public NCIToolBarModel toolbar = null;

	/**
	 * PLM attribute label to internal name.
	 */
	public HashMap enovAliasAttrMapping = null;

	/**
	 * Label to type name for each side; checkType compares these two.
	 */
	public HashMap enovAttrTypeMapping = null;
	public HashMap sdmAttrTypeMapping = null;
	/**
	 * Category property label to its isEVV string.
	 */
	public HashMap evvAttrMapping = null;
	/**
	 * Property alias to isPrimaryKey string for the page 3 rows, filled by
	 * createCatspecsPrimaryKeyMapping.
	 */
	public HashMap dbNameMandatoryMappingCatSpecs = new HashMap();

	/**
	 * Stored mapping name to a map of category db name to PLM internal name, filled by
	 * parseMapping.
	 */
	public HashMap attrMapForCategory = null;
	public CATTable tblExistMapping;
	
	/**
	 * True when page 3 was reached through a stored mapping; it is passed to the model at submit.
	 */
	public boolean existingMappingSelected = false;

	public CATFrame CustomPartClsSpec;
	public CATFrame frmClsSpec;
	public CATButton btnSubmit;
	public CATButton btnClear2;
	public CATWebPartFrame frmProperties;
	public CATFrame frmCatSpecs;
	public CATDialogBox dlgClsSpec;
	public CATDialogFrame dlgFrmClsSpec;

	/**
	 * Loads the stored mappings of the selected category. If any exist it moves from page 1 to
	 * page 2 (1 + 1) and lists them; otherwise it shows "MappingDoesNotExist" and stays on page 1.
	 */
	public void onLoadMapping(CATDialog dlg, CATNotification notif, Object context) {
		trace.traceText("on loadmapping");

		if (sync_model == null)
			sync_model = new NCESyncModel();

		String xml_res = sync_model.loadMappingDetails(dbNameSelectedCls);

		boolean mapped = parseMapping(xml_res);
		if (mapped) {
			
			trace.traceText("attrMapForCategory::"+attrMapForCategory);
			
			_currFrame += 1;
			showFrame("LoadMapping");

			populateMapList();
		} else {
			String error = messageCatalog.get("NCIStatusMsg",
					"MappingDoesNotExist");
			Message statusmsg = new Message(error, 4);
			LCAJDialogUtils.showStatusMessage(frmNCIMapping, statusmsg);
		}

	}

	/**
	 * Shows the chosen stored mapping, and its name becomes mappingName.
	 */
	public void onMappingSelect(CATDialog dlg, CATNotification notif,
			Object context) {
		trace.traceText("**onMappingSelect***");
		String mapName = lstExistingMaps.getSelection();
		trace.traceText("mapName::"+mapName);
		mappingName = mapName;
		displayMapping(mapName);

	}

	/*
	 * get the key value from the hmap for a particular value
	 */
	private Object getKey(Object ivalue, HashMap hmap) {
		// Returns the first key whose value equals ivalue, or null. When several keys share a
		// value, which one is found depends on HashMap order.
		trace.traceText("*** in getKey*****");
		trace.traceText("hmap::"+hmap);
		trace.traceText("iValue::"+ivalue);
		if (hmap != null) {
			Set mySet = hmap.keySet();
			if (mySet != null) {

				for (Object key : mySet) {

					if (hmap.get(key).equals(ivalue)) {
						return key;
					}
				}

			}
		}

		return null;
	}
	

	/**
	 * Replaces attrMapping and AttrMappingWithDbnameAlias with the pairs of the named stored
	 * mapping and shows them in tblExistMapping. Nothing happens when tblExistMapping is null.
	 */
	private void displayMapping(String mapName) {
		try {
		if (tblExistMapping != null) {
			mapping_row_result = null;
			mapping_row_result = new ENOVNCIRowResult();

			attrMapping = null;
			attrMapping = new HashMap();
			AttrMappingWithDbnameAlias.clear();

			HashMap map = (HashMap) attrMapForCategory.get(mapName);
			if(map != null){
				Set keys = map.keySet();
				if(keys != null){
					for(Iterator iter = keys.iterator();iter.hasNext();){
						
						String sdmAttr = (String)iter.next();
						String plmattr = (String)map.get(sdmAttr);
						trace.traceText("sdmAttr::"+sdmAttr);
						trace.traceText("plmAttr::"+plmattr);
					
						// AttrMappingWithDbnameAlias holds the pairs of the mapping displayed.
						AttrMappingWithDbnameAlias.put(sdmAttr, plmattr);
						
						
						trace.traceText("****displaying all haspmaps****");
						trace.traceText("enovAliasAttrMapping::"+enovAliasAttrMapping);
						trace.traceText("CESDbnameLabelMap::"+CESDbnameLabelMap);
							
						// Stored pairs hold db names and internal names, so both are turned back
						// into labels by reverse lookup; a name not found shows as null.
						String dispSdmAttr = (String) getKey(sdmAttr, CESDbnameLabelMap);
						String dispPLMAttr = (String) getKey(plmattr,enovAliasAttrMapping);
						
						trace.traceText("dispSdmAttr::"+dispSdmAttr);
						trace.traceText("dispPLMAttr::"+dispPLMAttr);
						
						
						// attrMapping is keyed by label, so createCatSpecs can match it against
						// property labels.
						attrMapping.put(dispSdmAttr, plmattr);

						EnovMappingObject eno = new EnovMappingObject();
						eno.setEnovAttrName(dispPLMAttr);
						eno.setSdmAttrName(dispSdmAttr);
						
						mapping_row_result.addObject(eno);

					}
					
				}
			}

			SDMResultsTableModel tableModel = new SDMResultsTableModel(
					tblExistMapping);

			tableModel.setServerPaginationEnabled(false);

			PPRAttributesDefinitionIF pprFr = getAttributeDefMappingFr();
			// Init model here
			tableModel.init(pprFr, mapping_row_result);

			tblExistMapping.setKeyModel(tableModel);
			tblExistMapping.setSelectionMode(1);

		}
		}
		catch(Exception e){
			trace.traceText("Exception while creating toolbar");
			e.printStackTrace();		
		}
	}
	

	/**
	 * Empties the list of stored mappings, adds every name from attrMapForCategory, and shows the
	 * one the list reports as selected.
	 */
	public void populateMapList() {
		
		trace.traceText("populateMapList");
		if (lstExistingMaps != null) {
			int k = 0;
			// k stays 0, so each pass removes the first item until the count reaches zero.
			while (k < (lstExistingMaps.getItemCount())) {

				lstExistingMaps.removeItem(k);
			}

		}

		if (attrMapForCategory != null) {

			Set keys = attrMapForCategory.keySet();
			
			trace.traceText("keys::"+keys);
			
			String nm = null;
			if(keys != null){
				Iterator iter = keys.iterator();
				if(iter != null){
					while(iter.hasNext()){
						
						nm = (String)iter.next();
						trace.traceText("nm::"+nm);
						lstExistingMaps.addItem(nm);
					}
				}
			}

			displayMapping(lstExistingMaps.getSelection());
			mappingName = lstExistingMaps.getSelection();
		}
	}

	/*
	 * <MAPPINGATTRIBUTES mappingexists="YES"> <Mapping-Details
	 * name="Default Mapping 2"> <Mapping SDM="SDM-ATTR_A" PLM="PLM-ATTR_A" /> <Mapping
	 * SDM="SDM-ATTR_B" PLM="PLM-ATTR_B" /> <Mapping SDM="SDM-ATTR_C" PLM="PLM-ATTR_C" /> </Mapping-Details>
	 * <Mapping-Details name="Default Mapping 3"> <Mapping SDM="SDM-ATTR_A"
	 * PLM="PLM-ATTR_A" /> <Mapping SDM="SDM-ATTR_B" PLM="PLM-ATTR_B" /> <Mapping
	 * SDM="SDM-ATTR_C" PLM="PLM-ATTR_C" /> </Mapping-Details> </MAPPINGATTRIBUTES>
	 */
	public boolean parseMapping(String xml_res) {

		// Returns true only when MAPPINGATTRIBUTES has mappingexists="YES", in any case. It then
		// replaces attrMapForCategory with one map per Mapping-Details element, keyed by the name
		// attribute. Errors are printed and return false.
		NodeList lst = null;
		Element node = null;

		try {

			Document doc = SDMWebServiceUtil.parseXml(xml_res);

			if (doc == null)
				return false;
			node = doc.getDocumentElement();
			if (node == null)
				return false;
			lst = node.getElementsByTagName("MAPPINGATTRIBUTES");
			if (lst == null)
				return false;
			Element singlerec = (Element) lst.item(0);

			if (singlerec == null)
				return false;

			// All the nodes in the list are parsed
			String exists;
			exists = singlerec.getAttribute("mappingexists");

			// An empty or non-"YES" mappingexists returns false and leaves the earlier
			// attrMapForCategory in place.
			if ("".equals(exists)) {
				return false;
			}
			if (!("YES".equalsIgnoreCase(exists))) {

				return false;
			}
			lst = singlerec.getChildNodes();
			String mapName = null;
			
			Element mapElem = null;
			NodeList mapElemsList = null;
			Element singleAttrNode = null;

			attrMapForCategory = new HashMap();
			
			if(lst != null){
				for(int i =0;i < lst.getLength();i++){
					
					mapElem =(Element)lst.item(i);
					if(mapElem != null){
						
						mapName =mapElem.getAttribute("name");
						
						mapElemsList = mapElem.getChildNodes();
						HashMap attrMap = new HashMap();
						trace.traceText("mapName::"+mapName);
						if(mapElemsList != null){
							for(int j =0;j < mapElemsList.getLength();j++){
								singleAttrNode =(Element)mapElemsList.item(j);
								String sdmAttrName = singleAttrNode.getAttribute("SDM");
								String plmAttrName = singleAttrNode.getAttribute("PLM");
								
								// If a category property appears twice in one mapping, its last
								// PLM attribute wins.
								attrMap.put(sdmAttrName, plmAttrName);
								
								trace.traceText("sdmAttr::"+sdmAttrName);
								trace.traceText("plmAttr::"+plmAttrName);
							}
							
						}
						attrMapForCategory.put(mapName, attrMap);
						
						
					}
				}
				
			}
			
			trace.traceText("attrMapForCategory::"+attrMapForCategory);
						
			return true;

		} catch (Exception e) {
			trace.traceText("exception in parseMapping");
			e.printStackTrace();

		}

		return false;
	}

	/**
	 * Load Mapping is allowed only for a bottom class.
	 */
	public void createLoadMapping(CATDialog dlg, CATNotification notif,
			Object context) {
		btnLoadMapping.setEnable(isBottomCls);
	}
 

	/*
	 * Called when the category is changed in the path editor: loads the
	 * properties of the selected class and resets the mapping table
	 */
	public void onPathChanged(CATDialog dlg, CATNotification notif,Object context) {
		// Runs when the user picks another category. It reloads that category's properties and
		// mapping list, enables or disables the mapping controls and Next by isBottomCls, and
		// empties the displayed pairs.
		String selCategory = "";
		String key_path[] = pathEditor.getKeyPath();
		
		if (key_path != null) {
			// The last element of the key path is the chosen category.
			selCategory = key_path[key_path.length - 1];
		}

		NCIResultModel model = new NCIResultModel();
		SDMDBObject catAttr = model.getSelectedClsAttributes(selCategory);
		if (catAttr != null) {
			dbNameSelectedCls = catAttr.getDBName();
			dbLabelSelectedCls = catAttr.getLabel();
			isBottomCls = catAttr.getIsBottomCls();

			// Now that we have got the whole catattr. fill in the attr in the list

			clsProperties = model.getClsProperties(dbNameSelectedCls, formName);
			
			clsProperties = model.removeHazmatProp(clsProperties);

			buildSDMAttrLst();

			populateList(SDMAttrLst, lstSDMAttr, isBottomCls);

		}

		lstEnoviaAttr.setEnable(isBottomCls);
		lstSDMAttr.setEnable(isBottomCls);

		btnAdd.setEnable(isBottomCls);
		btnLoadMapping.setEnable(isBottomCls);

		_dialogBox.setOKEnable(isBottomCls);

		// Rows are emptied so drawTbl shows an empty pairing table for the new category.
		mapping_row_result = null;
		
		
		drawTbl();

	}

	/**
	 * Empties every pair and refills both lists from the vectors, so all properties and attributes
	 * are selectable again.
	 */
	public void resetMappingFrame() {
				
		mapping_row_result = null;		
		attrMapping = null;
		AttrMappingWithDbnameAlias.clear();
				
		drawTbl();		
		populateList(SDMAttrLst, lstSDMAttr, isBottomCls);		
		populateList(enovAttrLst, lstEnoviaAttr, isBottomCls);
	}

	/*
	 * This function is used to create the SDM attr list component
	 */
	public void buildSDMAttrLst() {

		// Rebuilds SDMAttrLst for clsProperties, with each entry shown as label plus its type text
		// in brackets. Example: label "Weight" with logical type "Floating point number" shows as
		// "Weight[" + the FLOAT text + "]" and is typed FLOAT. CESDbnameLabelMap, dispSDMAttrMap
		// and the type maps are added to, not cleared, when the category changes.
		trace.traceText("in buildSDMAttrLst");

		SDMAttribute sdmAttr = null;
		String label = null;
		String dbName = null;
		String isEVV = null;

		if (SDMAttrLst != null) {
			SDMAttrLst = null;
		}

		if (SDMAttrLst == null) {
			SDMAttrLst = new Vector();
		}

		if (clsProperties != null) {
			if (sdmAttrTypeMapping == null) {
				sdmAttrTypeMapping = new HashMap();
			}
			if (evvAttrMapping == null) {
				evvAttrMapping = new HashMap();
			}

			for (int i = 0; i < clsProperties.size(); i++) {

				sdmAttr = (SDMAttribute) clsProperties.get(i);
				if (sdmAttr != null) {
					label = sdmAttr.getLabel();
					dbName = sdmAttr.getDBName();

					CESDbnameLabelMap.put(label, dbName);

					String logicalType = sdmAttr.getLogicalType();
					String dispLogicalType = "";
					isEVV = sdmAttr.getIsEVV();
					trace.traceText("isEVV::"+isEVV);
					evvAttrMapping.put(label, isEVV);

					trace.traceText("label::"+label);
					// TIMESTAMP, Calendar date and Date and time all become DATE. Any logical type
					// not listed is shown and typed under its own name, which checkType then
					// compares as it stands.
					if (logicalType.equalsIgnoreCase("Boolean")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "BOOLEAN");
						dispLogicalType = label +"[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "BOOLEAN");

					} else if (logicalType.equalsIgnoreCase("String")) {

						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "STRING");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "STRING");

					} else if (logicalType.equalsIgnoreCase("Integer")) {

						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "INTEGER");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "INTEGER");

					} else if (logicalType.equalsIgnoreCase("TIMESTAMP")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "DATE");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "DATE");
					} else if (logicalType.equalsIgnoreCase("CHARACTER")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "CHARACTER");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "CHARACTER");
					}
					else if (logicalType.equalsIgnoreCase("Calendar date")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "DATE");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "DATE");
					} else if (logicalType.equalsIgnoreCase("MONEY")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "MONEY");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "MONEY");
					} else if (logicalType.equalsIgnoreCase("Floating point number")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "FLOAT");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "FLOAT");
					}else if (logicalType.equalsIgnoreCase("Date and time")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "DATE");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "DATE");
					}
					// URL String properties are mapped as strings
					else if (logicalType.equalsIgnoreCase("URL String")) {
						dispLogicalType = messageCatalog.get(
								"CESMappingDataType", "URL_STRING");
						dispLogicalType = label + "[" + dispLogicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, "STRING");
					} else {
						dispLogicalType = label +"[" + logicalType+ "]";
						dispSDMAttrMap.put(dispLogicalType, label);
						sdmAttrTypeMapping.put(label, logicalType);

					}

					boolean consider = true;
					// These three db names stay out of the list but remain in the label maps.
					if (dbName.equals("CDM_NAME") || dbName.equals("CDM_ORGANIZATION_CODE") || dbName.equals("CDM_ID"))
						consider = false;

					if (consider) {
						SDMAttrLst.add(dispLogicalType);
					}

				}
			}
		}

		trace.traceText("before returning");
		if(SDMAttrLst !=null){
		for(int j =0; j<SDMAttrLst.size();j++){
			trace.traceText("SDMAttrlst.get(j)::"+SDMAttrLst.get(j));
		}
		}
	}

	/**
	 * Callback of the path editor's new child notification; does nothing.
	 */
	public void getChildren(CATDialog dlg, CATNotification notif,Object context) {

	}

	/**
	 * Maps each property alias of the selected category to its isPrimaryKey string, because page 3
	 * rows are keyed by alias. Entries of categories chosen earlier stay in the map.
	 */
	void createCatspecsPrimaryKeyMapping() {
		trace.traceText("createCatspecsPrimaryKeymapping");
		SDMAttribute attb = null;
		String aliasName = null;
		String isPrimaryKey = null;
		
		if (clsProperties != null) {

			for (int i = 0; i < clsProperties.size(); i++) {
				attb = (SDMAttribute) clsProperties.get(i);

				if (attb != null) {
					aliasName = attb.getAlias();
					isPrimaryKey = attb.getIsPrimaryKey();

					dbNameMandatoryMappingCatSpecs.put(aliasName, isPrimaryKey);

				}

			}
		
			trace.traceText("dbNameMandatoryMappingCatSpecs::"+dbNameMandatoryMappingCatSpecs);
		}

	}

	/**
	 * Builds the category path editor and selects Supplemental Information by default, with its db
	 * name set by hand. isBottomCls starts false, so the mapping controls stay disabled until a
	 * bottom class is picked.
	 */
	public void createCatBrowser(CATDialog dlg, CATNotification notif,
			Object context) {

		pathEditor = new CATPathEditor(frmCatBrowser, "CategorySelector");
		SearchEditKeyPathTreeModel tModel = new SearchEditKeyPathTreeModel(
				pathEditor);

		pathEditor.setKeyPathModel(tModel);

		pathEditor.addCallback(pathEditor.getPathChangedNotification(), this,
				"onPathChanged", null);
		

		pathEditor.addCallback(pathEditor.getNewChildNotification(), this,
				"getChildren", null);

		pathEditor.setMode(3);
	
		frmCatBrowser.setConstraints(pathEditor, new GC(1, 1, 1, 1, 8, 8));

		// By default select the Supplemental Info.
		
		String[] key_path = new String[] { "Supplemental Information" };
		pathEditor.setKeyPath(key_path);
		
		
		
		dbNameSelectedCls = "CDM_SUPPLEMENTAL_INFO";
		isBottomCls = false;		
		
		NCIResultModel model = new NCIResultModel();
		model.initCatBrowser();
		
		if(formName == null || formName.equals("")){
			formName = "DETAIL";
		}
		
		//Get the properties of the Supplemental Information
		clsProperties = model.getClsProperties(dbNameSelectedCls, formName);
		// Same property filtering as onPathChanged.
		clsProperties = model.removeHazmatProp(clsProperties);

		buildSDMAttrLst();
		
	}

	/**
	 * The object type list offers "Part" only.
	 */
	public void createObjectType(CATDialog dlg, CATNotification notif,
			Object context) {
		lstObjType.addItem("Part");

	}

	/**
	 * Replaces every item of lst with the strings of lstElement, in order.
	 */
	public void populateList(Vector lstElement, CATComboBox lst, boolean bEnable) {

		trace.traceText("in populateLst");
		
		if (lst != null) {

			//Removing the items from the list
			
			int k = 0;

			while (k < (lst.getItemCount())) {				
				lst.removeItem(k);
			}
		}
		
		//Adding the items into the list
		if (lstElement != null) {

			for (int j = 0; j < lstElement.size(); j++) {
				String item = (String) lstElement.get(j);
				lst.addItem(item);
				trace.traceText("lstItem::"+item);
			}

		}

		trace.traceText("final list of items in the list");
		for ( int j = 0; j < lst.getItemCount(); j++) {
			trace.traceText("iDialog.get(j)::"+lst.getItem(j));
		}

	}

	/**
	 * Builds the PLM attribute list from attrDef. Type codes 3, 0, 1, 10 and 5 map to BOOLEAN,
	 * STRING, INTEGER, DATE and FLOAT; attributes with any other code are left out and cannot be
	 * paired.
	 */
	public void createEnoviaAttr(CATDialog dlg, CATNotification notif,
			Object context) {

			enovAttrLst = new Vector();
			enovAliasAttrMapping = new HashMap();
			String label = null;
			PortalUID portalIDs[] = (PortalUID[]) _session
					.getProperty("PortalUIDs");
			// No list is built when there are no items or when initialize left attrDef null.
			if (portalIDs == null || portalIDs[0] == null)
				return;
			if (attrDef == null)
				return;
			if (enovAttrTypeMapping == null) {
				enovAttrTypeMapping = new HashMap();
			}

			for (int i = 0; i < attrDef.getAttributesCount(); i++) {

				label = attrDef.getAttributeName(i).getNLSName(
						_session);

				int type = attrDef.getAttributeType(i);

				String pType = "";

				if (type == 3) {
					pType = messageCatalog.get("CESMappingDataType", "BOOLEAN");
					pType = label + "[" + pType + "]";
					dispEnovAttrMap.put(pType, label);
					enovAttrTypeMapping.put(label, "BOOLEAN");

				} else if (type == 0) {
					pType = messageCatalog.get("CESMappingDataType", "STRING");
					pType = label + "[" + pType + "]";
					dispEnovAttrMap.put(pType, label);
					enovAttrTypeMapping.put(label, "STRING");

				} else if (type == 1) {
					pType = messageCatalog.get("CESMappingDataType", "INTEGER");
					pType = label + "[" + pType + "]";
					dispEnovAttrMap.put(pType, label);
					enovAttrTypeMapping.put(label, "INTEGER");

				} else if (type == 10) {
					pType = messageCatalog.get("CESMappingDataType", "DATE");
					pType = label + "[" + pType + "]";
					dispEnovAttrMap.put(pType, label);
					enovAttrTypeMapping.put(label, "DATE");

				} else if (type == 5) {
					pType = messageCatalog
							.get("CESMappingDataType", "FLOAT");
					pType = label + "[" + pType + "]";
					dispEnovAttrMap.put(pType, label);
					enovAttrTypeMapping.put(label, "FLOAT");

				} else {
					continue;
				}

				enovAttrLst.add(pType);

				// addAttr needs the internal name, because that is what the pairing stores.
				enovAliasAttrMapping.put(label, attrDef.getAttributeName(i)
						.getInternalName());
			}

			lstEnoviaAttr.setEnable(isBottomCls);
			populateList(enovAttrLst, lstEnoviaAttr, isBottomCls);

	}
	
	/**
	 * Passes when there are no pairs. With pairs it needs a non-empty name for which
	 * validateCategoryWithMappingName returns false; a true result is shown as a duplicate name.
	 * Errors go to frmNCIMapping.
	 */
	public boolean validateMapping() {

		boolean donext;
		donext = true;
		mappingName = txtMappingName.getText();

		if (attrMapping != null && attrMapping.size() > 0) {
			if (mappingName != null) {
				if (!("").equals(mappingName)) {

					NCESyncModel model = new NCESyncModel();
					if (model.validateCategoryWithMappingName(mappingName)) {
						// Display the message if the mapping name is a duplicate
						String error = messageCatalog.get("CESBulkNCI", "DuplicateMappingNameError");
						Message statusmsg = new Message(error, 4);
						LCAJDialogUtils.showStatusMessage(frmNCIMapping,
								statusmsg);
						donext = false;
					} else {
						donext = true;
					}
				} else {
					// Display error to the user to specifiy a mapping name
					// before he proceeds
					String error = messageCatalog.get("CESBulkNCI", "MissingMappingNameError");
					Message statusmsg = new Message(error, 4);
					LCAJDialogUtils
							.showStatusMessage(frmNCIMapping, statusmsg);
					donext = false;
				}
			} else {

				// Display error to the user to specifiy a mapping name before he proceeds
				String error = messageCatalog.get("CESBulkNCI", "MissingMappingNameError");
				Message statusmsg = new Message(error, 4);
				LCAJDialogUtils.showStatusMessage(frmNCIMapping, statusmsg);
				donext = false;
			}

		}
		trace.traceText("*********printing attr mapping********");
		trace.traceText("AttrMappingWithDbnameAlias::"+AttrMappingWithDbnameAlias);
		
		
		return donext;
	}

	public void createSDMAttr(CATDialog dlg, CATNotification notif,
			Object context) {
		lstSDMAttr.setEnable(isBottomCls);
		populateList(SDMAttrLst, lstSDMAttr, isBottomCls);
	}

	/**
	 * The pair is added only when checkType accepts the two types.
	 */
	public void onAdd(CATDialog dlg, CATNotification notif, Object context) {
		if(checkType()){
			addAttr();
		}
		
	}

	/*
	 * Adds the mapping between the selected PLM and SDM attributes
	 */
	public void addAttr() {
		// Records the selected PLM attribute against the selected category property in attrMapping
		// (by label) and AttrMappingWithDbnameAlias (by db name). It adds a table row and takes
		// the property out of the list box, so each property is paired once. It also marks the
		// mapping name as mandatory.
		String enovDispLabel = lstEnoviaAttr.getSelection();
		String enovActualLabel = (String) dispEnovAttrMap.get(enovDispLabel);
		trace.traceText("enovAttr::"+enovActualLabel);
		String enovAttrInternalName = (String)enovAliasAttrMapping.get(enovActualLabel);
		trace.traceText("enovId::"+ enovAttrInternalName);

		String sdmDispLabel = lstSDMAttr.getSelection();
		String sdmActualLabel = (String) dispSDMAttrMap.get(sdmDispLabel);
		String sdmLabel = (String) CESDbnameLabelMap.get(sdmActualLabel);

		if (attrMapping == null) {
			attrMapping = new HashMap();
		}

		

		// Nothing is added when either selection has no entry in its display map.
		if (enovActualLabel != null && sdmActualLabel != null && !enovActualLabel.equals("") && !sdmActualLabel.equals("")) {
			
			attrMapping.put(sdmActualLabel, enovAttrInternalName);

			AttrMappingWithDbnameAlias.put(sdmLabel, enovAttrInternalName);

			SDMAttrLst.remove(sdmActualLabel);

			lstSDMAttr.removeItem(sdmDispLabel);

			// Counted after the removal, so Add is disabled when the last property has just been
			// paired.
			int count = lstSDMAttr.getItemCount();

			EnovMappingObject eno = new EnovMappingObject();
			eno.setEnovAttrName(enovActualLabel);
			eno.setSdmAttrName(sdmActualLabel);

			if (mapping_row_result == null) {
				mapping_row_result = new ENOVNCIRowResult();
			}
			mapping_row_result.addObject(eno);

			// Disable the add button when no SDM attribute is left
				if (count == 0) {
					btnAdd.setEnable(false);
			
				}

			// The mapping name becomes mandatory
			txtMappingName.setExpectedFormat(".");

			drawTbl();
		}

	}
	
	/**
	 * Case-insensitive reverse lookup of a display string; returns "" when actualLabel is not a
	 * value of map.
	 */
	private String getDispLabel(String actualLabel, HashMap map){
	
		if(map != null && map.containsValue(actualLabel)){
			
			Set keys = map.keySet();
			
			if(keys != null){
				
				Iterator iter = keys.iterator();
				String key = null;
				if(iter != null){
					while(iter.hasNext()){
						key = (String)iter.next();
						
						if(((String)map.get(key)).equalsIgnoreCase(actualLabel)){
							return key;
						}
						
					}
				}
			}
		}
		
		return "";
	}

	public void removeAttr() {

		// Takes the selected pairs out of both maps and the table, and puts each category property
		// back into the list box under its display string. Add is re-enabled, and the name becomes
		// optional once no pairs remain.
		String selected_rows[] = tblMapping.getSelectedKeys();
		if (selected_rows != null) {
			EnovMappingObject eno = null;
			String enovLabel;
			String sdmLabel = null;
			String sdmDBName;
						
			// The rows are removed from the last one up, so that each removal leaves the indexes
			// of the rows still to remove in place.
			Arrays.sort(selected_rows, Comparator.comparingInt((String key) -> -Integer.parseInt(
					(String) PortalUID.getPortalUID(key).extractParameters().get("Row"))));
			for (int m = 0; m < selected_rows.length; m++) {
				PortalUID portalUID = PortalUID.getPortalUID(selected_rows[m]);
				Hashtable parameters = portalUID.extractParameters();
				String name = (String) parameters.get("Row");

				if (name != null && !name.equals("")) {
					if (mapping_row_result != null) {
						// The "Row" parameter is the index of the pair in mapping_row_result.
						eno = (EnovMappingObject) mapping_row_result.getObject(Integer.parseInt(name));
						enovLabel = eno.getEnovAttrName();
						sdmLabel= eno.getSdmAttrName();
						sdmDBName = (String) CESDbnameLabelMap.get(sdmLabel);
			
						if (enovLabel != null && sdmLabel != null && !enovLabel.equals("") && !sdmLabel.equals("")) {
					
							attrMapping.remove(sdmLabel);
							AttrMappingWithDbnameAlias.remove(sdmDBName); 
							
							// addAttr leaves the display strings in enovAttrLst and SDMAttrLst, so
							// only the list box gets the property back.
							mapping_row_result.removeObject(Integer.parseInt(name));
							
							String attr = getDispLabel(sdmLabel, dispSDMAttrMap);										
							lstSDMAttr.addItem(attr);
						}

					}
				}

			} // end for

			// If mapping_row_result is null, this line throws.
			if(mapping_row_result.getObjectsCount() ==0){
				
				// the mapping name is no longer mandatory
				txtMappingName.setExpectedFormat(null);
				
			}
			if (btnAdd.getEnable() == false) {
				btnAdd.setEnable(true);
			}
			
			drawTbl();
			tblMapping.setSelectedKeys(null);
		}
	}

	

	public void onRemove(CATDialog dlg, CATNotification notif, Object context) {
		removeAttr();
		
	}

	public void createTbl(CATDialog dlg, CATNotification notif, Object context) {
		drawTbl();
	}

	/**
	 * Builds a new model over mapping_row_result on each call; getAttributeDefMappingFr creates
	 * that result if it is null. The table's toolbar sends its commands to OnToolBarClick.
	 */
	public void drawTbl() {
		try{

		SDMResultsTableModel tableModel = new SDMResultsTableModel(
				tblMapping);

		tableModel.setServerPaginationEnabled(false);

		PPRAttributesDefinitionIF pprFr = getAttributeDefMappingFr();

		// Init model here
		tableModel.init(pprFr, mapping_row_result);

		tblMapping.setKeyModel(tableModel);
		tblMapping.setSelectionMode(1);
		tblMapping.setMultipleSelection(true);
		
		toolbar = new NCIToolBarModel();
		
		
		tblMapping.setToolbar(toolbar);
		tblMapping.addCallback(tblMapping.getToolbarNotification(),this,"OnToolBarClick",null);
		
		}catch(Exception e){
			trace.traceText("Exception while creating toolbar");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only the "Remove" command does anything.
	 */
	public void OnToolBarClick(CATDialog dialog, CATNotification notification, Object context){
		
		CATMenuNotification  mn = (CATMenuNotification) notification;
		
		String command = mn.getCommand();
		
		if (command.equals("Remove")) {

			removeAttr();
		}
		
	}

	/*
	 * This function is used to generate the PPR Attr for the table 
	 */
	public PPRAttributesDefinitionIF getAttributeDefMappingFr() {

		// Builds the two pairing columns and sets the same title to key map on mapping_row_result
		// each time, creating the result when it is null.
		PPRAttributesDefinitionIF myAttributesDefinition = null;
		try{
		PPRAttributesDefinition attrDef = new PPRAttributesDefinition();
		
		String enovColName = messageCatalog.get("CESBulkNCI", "colEnggAttr");
		String sdmColName = messageCatalog.get("CESBulkNCI", "colSDMAttr");

		PPRAttributeDefinition enovCol = new PPRAttributeDefinition(
				new PPRNLSString(enovColName), 0);
		PPRAttributeDefinition sdmCol = new PPRAttributeDefinition(
				new PPRNLSString(sdmColName), 0);

		attrDef.add(enovCol);
		attrDef.add(sdmCol);

		if (tblAttrMapping == null)
			tblAttrMapping = new HashMap();

		tblAttrMapping.put(enovColName, "PLMAttribute");
		tblAttrMapping.put(sdmColName, "SDMAttribute");

		if (mapping_row_result == null) {
			mapping_row_result = new ENOVNCIRowResult();
		}

		mapping_row_result.setAttrMapping(tblAttrMapping);

		myAttributesDefinition = attrDef;

		}catch(Exception e){
			
			trace.traceText("Exception while creating ppr attributes");
			e.printStackTrace();
			return null;
		}

		return myAttributesDefinition;
	}

	public void createAdd(CATDialog dlg, CATNotification notif, Object context) {

		btnAdd.setEnable(isBottomCls);

	}

	public void createRemove(CATDialog dlg, CATNotification notif,
			Object context) {
	}

	// Checks that the selected PLM and SDM attributes can be mapped
	public boolean checkType(){
		// Refuses any category property flagged EVV, whatever its type. A STRING property takes
		// any PLM type, with a level-1 message in place of the level 4 used for refusals.
		// Otherwise both type names must be equal. Example: PLM INTEGER to category STRING is
		// allowed with the notice; PLM DATE to category INTEGER is refused.
		trace.traceText("in checkType");
		
		String enovDispLabel = lstEnoviaAttr.getSelection();
		
		String sdmDispLabel = lstSDMAttr.getSelection();
		
		String enovActualLabel = (String) dispEnovAttrMap.get(enovDispLabel);
		String sdmActualLabel = (String) dispSDMAttrMap.get(sdmDispLabel);
		
		String isEVV = (String)evvAttrMapping.get(sdmActualLabel);
		
		
		trace.traceText("isEVV::"+isEVV);
		if("true".equalsIgnoreCase(isEVV)){
			String error = messageCatalog.get("CESBulkNCI", "EVVExists");
			Message statusmsg = new Message(error, 4);
			LCAJDialogUtils.showStatusMessage(frmNCIMapping, statusmsg);
			return false;
			
		}
		
		if(enovActualLabel != null && sdmActualLabel != null){
		
		String enovType = (String)enovAttrTypeMapping.get(enovActualLabel);		
		String sdmType = (String)sdmAttrTypeMapping.get(sdmActualLabel);
		
		if(enovType != null && sdmType != null){
		
			if (sdmType.equalsIgnoreCase("STRING") && (!(enovType.equalsIgnoreCase("STRING")))) {
				String mapStringtoAnything = messageCatalog.get("CESBulkNCI", "mapStringtoAnything");
				Message statusmsg = new Message(mapStringtoAnything, 1);
				LCAJDialogUtils.showStatusMessage(frmNCIMapping, statusmsg);
				
				return true;
			}
		
		
			// equals is case-sensitive, so type names kept as raw logical types in buildSDMAttrLst
			// match only the same spelling.
			if(enovType.equals(sdmType)){
			
				return true;
			}
			else{
		
				String mapError = messageCatalog.get("CESBulkNCI", "CESBulkNCIFrm.Frame.NCIMapping.frmNCIMapping.frmCATPathEditor.MappingValidationError");
				Message msg = new Message(mapError, 4);
				LCAJDialogUtils.showStatusMessage(frmNCIMapping, msg);
				return false;
			}
		}
	}
		
		
	
		// When a selection or a type is not found in the maps, the pair is allowed.
		return true;
	}
	
	/**
	 * Field name "textN" to property alias for the page 3 fields, filled by createCatSpecsTab.
	 */
	private HashMap catSpecDbnameLst = new HashMap();
	private Vector clsSpecs = new Vector();
	/**
	 * Shown Yes/No/None text to the stored value "YES", "NO" or "None".
	 */
	private HashMap lstBoxMapping;
	public CATTable tbl3;

	public CESBulkNCIRowResult cat_row_result;
	public HashMap catDispDbNameMapping;

	public CATTabPage TabPage2;
	public CATFrame CatSpecs, tbCatSpecs, frmActions1;
	public CATButton btnApply1;

	/**
	 * Property label to alias, passed to the model at submit.
	 */
	private HashMap aliastoDBlabelmapping = new HashMap();
	public CATWebPartFrame projListWebPrtFrm = null;
	public CATTable _tblPrj = null;
	private SDMPLMProfileToolbar projtoolbar = null;
	public CATFrame frmCustomPartClsSpec = null;
	/**
	 * Project names sent for every item; drawn by drawProjTable and joined with "|" in OnSubmit.
	 */
	private ArrayList projList = new ArrayList();
	private SDMResultsTableModel _myModel = null;
	private PPRAttributesDefinition _def = null;
	public CATFrame frmCopyProp;
	public CATCheckBox isPropCopy;

	/**
	 * Adds the check box whose state decides copyrelatedinfo at submit.
	 */
	public void createCopyPropCheck(CATDialog dlg, CATNotification notif,
			Object context) {
		trace.traceText("in createCopyPropCheck");
		trace.traceText("frmCopyProp::"+frmCopyProp);
		if (frmCopyProp != null) {
			
			trace.traceText("frame frmCopyProp is created");
			isPropCopy = new CATCheckBox(frmCopyProp, "chkbx");
			frmCopyProp.setConstraints(isPropCopy, new GC(0, 0, 1, 1, 1, 3));
			String copyRelateInfo = messageCatalog.get("CESBulkNCI",
					"CopyRelateInfo");
			isPropCopy.setTitle(copyRelateInfo);
		}
	}

	/**
	 * Rebuilds one specification row per item, keyed by property alias. Each row holds the item id
	 * and, for every paired property, the PLM value read through attrMapping; unpaired properties
	 * get "". Example: "Weight" paired with a PLM attribute gets that item's PLM value under
	 * Weight's alias.
	 */
	public void createCatSpecs() {
		clsSpecs.removeAllElements();
		trace.traceText("in createcat specs");
		SDMAttribute attb = null;
		String label = null;
		String dbName = null;
		String aliasName = null;

		HashMap attrContext = null;

		PortalUID portalIDs[] = (PortalUID[]) _session
				.getProperty("PortalUIDs");
		
		if (portalIDs != null) {
			trace.traceText("enovObjs.length::"+portalIDs.length);
			HashMap rowValues = null;
			String value = null;

			for (int j = 0; j < portalIDs.length; j++) {

				trace.traceText("i::"+ j);
				// Row j of intItemAttr is paired with PortalUID j by position, as in
				// createProjSpecs.
				if (j < intItemAttr.size() && portalIDs != null) {
					rowValues = new HashMap();

					String itemId = (String) ((HashMap) intItemAttr
							.get(j)).get("CDM_ITEM_ID");

					rowValues.put("CDM_ITEM_ID", itemId);

					// Now get the catspecs
					if (clsProperties != null) {
						for (int k = 0; k < clsProperties.size(); k++) {

							attb = (SDMAttribute) clsProperties.get(k);

							// display label and alias
							label = attb.getLabel();
							dbName = attb.getDBName();
							aliasName = attb.getAlias();

							String dispName = attb.getLabel();

							aliastoDBlabelmapping.put(dispName, aliasName);

							boolean cons = true;
							if (dbName.equals("CDM_NAME") || dbName.equals("CDM_ORGANIZATION_CODE") || dbName.equals("CDM_ID"))
								cons = false;

							if (cons) {

								String enovAttr = "";
								value = "";
								trace.traceText("attrMapping::"+ attrMapping);
								trace.traceText("displayLbl::"+ label);
						
								if (attrMapping != null) {
									// A property is looked up by its label, so a pair from a
									// stored mapping fills it only when displayMapping found that
									// label.
									if (attrMapping.containsKey(label)) {

										try {
											enovAttr = (String) attrMapping.get(label);
											attrContext = new HashMap();
											attrContext.put("CATSESSION_OBJ", _session);
											value = (String) _plmNCIAbsObj.getObjectAttributeValue(portalIDs[j],enovAttr, attrContext);
											trace.traceText("enovAttr::"+ enovAttr);
										} catch (Exception e) {

											e.printStackTrace();
										}
									}
								}else{
									
									value = "";
								}

								trace.traceText("enovValue::"+ value);
								rowValues.put(aliasName, value);
							}

						} // end o clsPRoperties.size()
						trace.traceText("catPropMapping::"+rowValues);

						clsSpecs.add(rowValues);
					}

				} // end of if

			} // end of for loop

			displayCatSpecTable();
		}
	}

	// ** PPR Attributes **//
	public PPRAttributesDefinitionIF getAttributeDefCatSpecTbl() {

		// The first column is the item id under itemIdDispName, then one column per property
		// except the three excluded db names, with each label mapped to its alias. Returns null
		// when no category properties are loaded.
		PPRAttributesDefinition attrDef = new PPRAttributesDefinition();
		catDispDbNameMapping = new HashMap();

		PPRNLSString colDisName = new PPRNLSString(itemIdDispName);
		attrDef.add(new PPRAttributeDefinition(colDisName, 0));

		catDispDbNameMapping.put(itemIdDispName, "CDM_ITEM_ID");
		trace.traceText("itemIdDispName::"+itemIdDispName);

		if (clsProperties != null) {
			String label = "";
			String dbName = "";
			String alias = "";

			SDMAttribute attr = null;
			for (int i = 0; i < clsProperties.size(); i++) {
				attr = (SDMAttribute) clsProperties.get(i);
				if (attr != null) {

					dbName = attr.getDBName();
					label = attr.getLabel();
					alias = attr.getAlias();

					if (dbName.equals("CDM_NAME") || dbName.equals("CDM_ORGANIZATION_CODE") || dbName.equals("CDM_ID"))
						continue;

					colDisName = new PPRNLSString(label);

					attrDef.add(new PPRAttributeDefinition(colDisName, 0));

					catDispDbNameMapping.put(label, alias);

				}
			}

			return attrDef;
		}

		return null;
	}

	/**
	 * Shows clsSpecs in tbl3 on one page; the rows are the same maps that onApplyCatSpecs and
	 * onClearCatSpecs change.
	 */
	public void displayCatSpecTable() {

		trace.traceText("in dsiplayCatSpecsTable");
		trace.traceText("no of rows::"+clsSpecs.size());
		SDMResultsTableModel tableModel = new SDMResultsTableModel(tbl3);
		tableModel.setServerPaginationEnabled(false);
		PPRAttributesDefinitionIF catSpecDef = getAttributeDefCatSpecTbl();

		cat_row_result = new CESBulkNCIRowResult(clsSpecs);
		cat_row_result.setAttrMapping(catDispDbNameMapping);

		tableModel.init(catSpecDef, cat_row_result);
		tbl3.setKeyModel(tableModel);

		tbl3.setSelectionMode(1);
		tbl3.setMultipleSelection(true);

	}

	/**
	 * Returns the text of the element's first child, or null when there is no child or it is not
	 * character data.
	 */
	private String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return null;
	}
	
	/**
	 * Collects the text of every ObjID under the first InsertedInternalItemObjIDs element of the
	 * sync result; returns null when the response cannot be read.
	 */
	Vector parseXML(String obj) {
		trace.traceText("in Parse XML::"+obj);
		Vector vector = null;
		try {
			Document doc = SDMWebServiceUtil.parseXml(obj);
			
			if (doc != null) {
				Element root = doc.getDocumentElement();
				trace.traceText("root::"+root);

				if (root != null) {
					NodeList lst = null;
					Node objIdNode = null;

					lst = root.getElementsByTagName("InsertedInternalItemObjIDs");
					trace.traceText("lst::"+lst);
						if (lst != null) {
							Node node = lst.item(0);
							trace.traceText("node::"+node.getNodeName());
							if (node != null) {
								lst = ((Element) node).getElementsByTagName("ObjID");
								trace.traceText("lst1::"+lst);
								if (lst != null) {
									vector = new Vector();
									objIdNode = null;
									String tempId = null;
									for (int i = 0; i < lst.getLength(); i++) {
										objIdNode = lst.item(i);
										trace.traceText("node1::"+objIdNode.getNodeName());
										
										if (objIdNode != null) {
											tempId = getCharacterDataFromElement((Element)objIdNode);
											trace.traceText("tempId::"+tempId);
											trace.traceText("getCharacterDataFromElement(node1)::"+getCharacterDataFromElement((Element)objIdNode));
											vector.add(tempId);
										}

									}
								}
							}
						}
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		trace.traceText("objIds::"+vector);
		return vector;
	}

	/**
	 * Hands the rows, pairing, revisions, projects and domain to CESBulkNCIModel, sends the XML it
	 * builds, and then closes the wizard. When the "CES_EPM_PLUGINS" system property is "true" and
	 * the sync succeeded, it also starts workflow for the inserted items.
	 */
	public void OnSubmit() {

		if (isPropCopy != null) {
			copyrelatedinfo = isPropCopy.getState();
		}
		trace.traceText("copyrelatedinfo::"+copyrelatedinfo);

		// ---getting the workflowStatus
		String workflowStatus = "false";
		String workflowProp = System.getProperty("CES_EPM_PLUGINS");
		if (workflowProp != null) {
			workflowStatus = workflowProp;
		}
		trace.traceText("CES_EPM_PLUGINS  -->  "+workflowStatus);
		// ---------------------------------------------

		CESBulkNCIModel model = new CESBulkNCIModel();
		model.setWORKFLOW_START_STATUS(workflowStatus);
		model.setIntItemAttr(intItemAttr);

		model.setdbNameSelectedCls(dbNameSelectedCls);
		model.setdbLabelSelectedCls(dbLabelSelectedCls);

		if (AttrMappingWithDbnameAlias.size() == 0) {
			// When no pairs exist, the name "@" is sent.
			mappingName = "@";
		}

		model.set_mappingName(mappingName);
		model.set_AttrMappingWithDbnameAlias(AttrMappingWithDbnameAlias);

		setPLMInformations(model);
		model.GetPFDocumentObject();
		model.setprojAttr(projAttr);

		PortalUID[] portalIDs = null;

		portalIDs = (PortalUID[]) _session.getProperty("PortalUIDs");

		model.setplmObjects(portalIDs);
		model.setclsSpecs(clsSpecs);
		model.setaliastoDBlabelmapping(aliastoDBlabelmapping);
		model.setExistingMappingSelected(existingMappingSelected);
		
		model.set_itemRevisionInfo(itemRevisionInfo);
		
		String projListStr = "";
		// Example: projects P1 and P2 give "P1|P2"; an empty list gives "".
		for (int o = 0; o < projList.size(); o++) {
			String tempName = (String) projList.get(o);
			projListStr += tempName;

			if (o != projList.size() - 1) {
				projListStr += "|";
			}
		}
		// set the project names for all the items in the xml
		model.setProjectsForAllItems(projListStr);
		trace.traceText("projectName --> "+projListStr);

		String xml = model.toXML();
		trace.traceText("==========================");
		trace.traceText(xml);
		trace.traceText("==========================");
		
		boolean success = model.syncNCIsToCES(xml, frmActions1, copyrelatedinfo);
		String syncResult = model.getSyncResult();

		if (workflowStatus.equalsIgnoreCase("true")) {

			if ( success ) {
				// need to invoke service for workflow
				try {
					trace.traceText("on submit workflow");
					// Example: inserted ids 11 and 12 give "11|12", and the workflow is started
					// with count 2.
					Vector vector = parseXML(syncResult);
					if (vector != null) {
						String internalitemobj = "";
						int count = vector.size();
						trace.traceText("count::"+count);
						for (int i = 0; i < count; i++) {
							String tempId = (String) vector.get(i);
							trace.traceText("tempId::"+tempId);
							if (i == 0) {
								internalitemobj = tempId;
							} else {
								internalitemobj += "|" + tempId;
							}
						}
						trace.traceText("internalItemobj::" + internalitemobj);
						CESWorkflowAdapter workflowAdapter = new CESWorkflowAdapter();
						trace.traceText("invoking the adapter class for workflow");
						workflowAdapter.invokeWorkflow(internalitemobj, count);
					} else {
						trace.traceText("No items were inserted");
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
		// The dialog is unstacked whether the sync and workflow succeeded or not.
		CATDocumentManager.getDocumentManager(_iDialog).unstack();
	}
	
	/**
	 * Sends the PLM server as "name:port", for example "host:8080", and the domain type; failures
	 * are printed and leave both unset.
	 */
	private void setPLMInformations(CESBulkNCIModel model){
		try {

			CESPLMAdapterIF plmPart = PLMAbstractionFactory.getPLMPartImpl(_session, _domainType);
			HashMap attrContext = new HashMap();
			attrContext.put("CATSESSION_OBJ", _session);
			String plmServer=plmPart.getPLMServerName(attrContext);

			String domainName = plmServer + ":" + plmPart.getPLMServerPort(attrContext);
			trace.traceText("domainName --> "+domainName);

			model.setdomainName(domainName);
			model.set_domainType(_domainType);

		} catch (Exception e) {
		
			e.printStackTrace();
		}

	}

	/**
	 * Opens the query builder for the chosen property, with the selected category as both query
	 * and owning class. context is the Hashtable from createCatSpecsTab holding the property alias
	 * and the text field path. An existing QueryBuilder window is reused, otherwise a new one is
	 * made.
	 */
	public void callValidValues(CATDialog dialog, CATNotification notification, Object context) {

		PPRCriteria criteria = new PPRCriteria();

		Hashtable objDataHashTable = (Hashtable)context;

		String columnObjPath = (String)objDataHashTable.get("path");
		String columnObjId = (String)objDataHashTable.get("alias");

		//setting the required objects in the session
		dialog.getSession().setProperty("CURRENT_PPR_CRITERIA",criteria);
		dialog.getSession().setProperty("selectedConfig",null);

		dialog.getSession().setProperty("queryXDClass",dbNameSelectedCls);

		dialog.getSession().setProperty("owningXDClass",dbNameSelectedCls);

		dialog.getSession().setVolatileProperty("COLUMN_OBJ_ID",columnObjId);

		dialog.getSession().setVolatileProperty("DATA_TYPE","String");
		dialog.getSession().setProperty("FROM_EDIT","true");

		//get a Document Manager to display the Query editor
		CATSessionManager sessMgr = CATSessionManager.getSessionManager(dialog.getSession());

		CATDocumentManager commandWindow = sessMgr.getCommandWindow("QueryBuilder");
		if(commandWindow == null)
			commandWindow = sessMgr.newCommandWindow("QueryBuilder",true);
		else
			commandWindow.unstack();
		commandWindow.activate("QueryBuilder",columnObjPath);

	}
	
	/**
	 * Rebuilds the page 3 input fields for the selected category: a combo box for BOOLEAN
	 * properties and otherwise a text field with a link to valid values. clearFields removes the
	 * old fields first.
	 */
	public void createCatSpecsTab() {
		clearFields(tbCatSpecs);
		
		// row of the next displayed property
		int i = 0;
		if(clsProperties != null){
			CATLabel label;
		
			SDMAttribute attb = null;
			String labelText="",dbName="",aliasName="", isPrimaryKey=null, isEvv = null;
			for(int k=0;k<clsProperties.size();k++){
				attb = (SDMAttribute)clsProperties.get(k);
				
				labelText= attb.getLabel();
				dbName= attb.getDBName();
				aliasName=attb.getAlias();
				isPrimaryKey = attb.getIsPrimaryKey();
				isEvv = attb.getIsEVV();
				
				String textName = "text"+i;
								
				// Stored before the exclusion check, so an excluded property's alias stays under
				// "textN" until the next shown property, which uses the same row number, replaces
				// it.
				catSpecDbnameLst.put(textName,aliasName);
				
								
				String type = attb.getLogicalType();
				
				
				trace.traceText("dbName::"+dbName);
				trace.traceText("isEVV::"+isEvv);
				if (dbName.equals("CDM_NAME") || dbName.equals("CDM_ORGANIZATION_CODE") || dbName.equals("CDM_ID"))
					continue;

				if((labelText != null) && (!labelText.equals(""))){
		            
		            label = new CATLabel(tbCatSpecs,"label"+i);
		            label.setTitle(labelText);
		            label.setLevel(1);
		        	tbCatSpecs.setConstraints(label, new GC(0,i,1,1,1,1));
		        	
		        	if(type.equalsIgnoreCase("BOOLEAN")){
		        		
		        		trace.traceText("in boolean");
		        
		        		if(lstBoxMapping == null)
		        			lstBoxMapping = new HashMap();
		        		
		        		CATComboBox lstBox = new CATComboBox(tbCatSpecs, textName);
		        		String trueLbl = messageCatalog.get("CESBulkNCI", "YES");
						String falseLbl = messageCatalog.get("CESBulkNCI", "NO");
						String noneLbl = messageCatalog.get("CESBulkNCI", "NONE");
						
						lstBoxMapping.put(trueLbl, "YES");
						lstBoxMapping.put(falseLbl, "NO");		        				        		
						lstBoxMapping.put(noneLbl, "None");
						
		        		// A mandatory boolean offers no None and starts on the No text; an
		        		// optional one starts on None.
		        		if((isPrimaryKey != null)&&(isPrimaryKey.equalsIgnoreCase("true")) ){
		        			
		        			lstBox.addItem(trueLbl);
		        			lstBox.addItem(falseLbl);
		        			lstBox.setSelection(falseLbl);
		        			
		        		}else{
		        			
		        			lstBox.addItem(trueLbl);
		        			lstBox.addItem(falseLbl);
		        			lstBox.addItem(noneLbl);
		        			lstBox.setSelection(noneLbl);

		        		}
		        		
		        		
		        		tbCatSpecs.setConstraints(lstBox, new GC(1,i,1,1,1,1));
		        		
		        	}else{
			         	
			         	trace.traceText("in text");
			            CATTextField textField =new CATTextField(tbCatSpecs, textName);
			            	        
			            tbCatSpecs.setConstraints(textField, new GC(1,i,1,1,1,1));
			        	textField.setWidth(50);
			        		        	
			        	if((isPrimaryKey != null)&&(isPrimaryKey.equalsIgnoreCase("true")) ){
			        	
			        		textField.setExpectedFormat(".");
			        		
			        	}
			        	
			        	// EVV fields that are not RVV cannot be typed into; their values come
			        	// through the valid values link.
			        	if("true".equalsIgnoreCase(isEvv) && !isRVVProperty(dbName) )
			        	{
			        		textField.setEnable(false);
			        	}
			        	
			        	// Links are named by property index k, while fields and rows use the shown
			        	// row number i.
			        	String linkName = "link"+k;
			        	CATLink linkRVV = new CATLink(tbCatSpecs, linkName);
			            tbCatSpecs.setConstraints(linkRVV, new GC(2,i,1,1,1,1));
			        	linkRVV.setImage("popup.gif");
			        	linkRVV.setTooltip(_session.getMessageCatalog().get("SDMLink", "Link.ValidValuesToolTip"));
			        	String path = textField.getPath();
			        	Hashtable objDataHashTable = new Hashtable();
			        	objDataHashTable.put("alias",aliasName);
			        	objDataHashTable.put("path",path);
			          
			            linkRVV.addCallback(linkRVV.getNavigateNotification(), this, "callValidValues",objDataHashTable);
		        	}
			                	
				}
				
				// The row number advances for every property not excluded, even one with an empty
				// label that adds no fields.
				i++;
			}
		}
	}
		
	/**
	 * Asks the server for each EVV text property whether it is RVV in the selected category.
	 */
	private boolean isRVVProperty(String dbName){
		
		trace.traceText("inside isRVVProperty: dbNameSelectedCls :"+dbNameSelectedCls +"dbname : "+dbName);
		
		NCIClientServices client = new NCIClientServices();
		
		return client.isRVVProperty(dbNameSelectedCls, dbName);
	
	}


		/**
		 * Sets every value except CDM_ITEM_ID to null in the selected specification rows; empty
		 * and null selections both show "ValidationError1".
		 */
		public void onClearCatSpecs(CATDialog dlg, CATNotification notification,
				Object context) {

			trace.traceText("in onclear cat specs");

			String[] selected_rows;

			selected_rows = tbl3.getSelectedKeys();
			trace.traceText("selected_rows::" + selected_rows);
			if (selected_rows != null) {
				if (selected_rows.length == 0) {
					String error = messageCatalog.get("CESBulkNCI",
							"ValidationError1");
					Message statusmsg = new Message(error, 4);
					LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);
				} else {

					HashMap rowMap = null;

					int row = 0;

					PortalUID portalUID = null;
					for (int k = 0; k < selected_rows.length; k++) {

						portalUID = PortalUID.getPortalUID(selected_rows[k]);
						Hashtable parameters = portalUID.extractParameters();
						String name = (String) parameters.get("Row");
						if (name != null && !name.equals("")) {
							row = Integer.parseInt(name);
							rowMap = (HashMap) clsSpecs.get(row);

							if (rowMap != null) {

								Set hSet = rowMap.keySet();
								if (null != hSet) {
									Iterator hItr = hSet.iterator();
									if (null != hItr) {
										while (hItr.hasNext()) {
											Object obj = hItr.next();
											if (!("CDM_ITEM_ID").equals(obj)) {
												rowMap.put(obj, null);
											}
										}
									}
								}

							}
						}
					}
				}
			} else {
				// show message. Nothing selected.
				String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
				Message statusmsg = new Message(error, 4);
				LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);

			}

			tbl3.setSelectedKeys(null);

		}

		/**
		 * Copies the non-empty field values into every selected specification row under each
		 * field's alias; empty values never overwrite a row.
		 */
		public void onApplyCatSpecs(CATDialog dlg, CATNotification notification,
				Object context) {

			trace.traceText("in on apply");

			String[] selected_rows;
			

			selected_rows = tbl3.getSelectedKeys();
			trace.traceText("selected_rows::" + selected_rows);
			if (selected_rows != null) {
				if (selected_rows.length == 0) {
					String error = messageCatalog.get("CESBulkNCI",
							"ValidationError1");
					Message statusmsg = new Message(error, 4);
					LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);
				} else {

					Vector vector = extractCatAttr();
					if (vector != null) {
						HashMap rowMap = null;
						
						int row = 0;
						PortalUID portalUID = null;
						String dbName = null;
						String value = null;
						SDMNameValue snv = null;
						
						
						for (int j = 0; j < vector.size(); j++) {
							snv = (SDMNameValue) vector.get(j);
							if (snv != null) {
								dbName = snv.getName();
								value = snv.getValue();
								trace.traceText("dbName::" + dbName);
								trace.traceText("value::" + value);

								if (!"".equals(value)) {
									for (int k = 0; k < selected_rows.length; k++) {
										portalUID = PortalUID
												.getPortalUID(selected_rows[k]);
										Hashtable parameters = portalUID
												.extractParameters();
										String name = (String) parameters
												.get("Row");
										if (name != null && !name.equals("")) {
											row = Integer.parseInt(name);
											rowMap = (HashMap) clsSpecs.get(row);
											if (rowMap != null) {

												rowMap.remove(dbName);
												rowMap.put(dbName, value);
											}
										}

									}
								}
							}
						}
					}
				}
			} else {
				// show message. Nothing selected.
				String error = messageCatalog.get("CESBulkNCI", "ValidationError1");
				Message statusmsg = new Message(error, 4);
				LCAJDialogUtils.showStatusMessage(_mainFrame, statusmsg);

			}

			tbl3.setSelectedKeys(null);

		}
		
		/**
		 * Reads every page 3 field as an alias/value pair and resets it. Text values lose one
		 * leading and one trailing double quote, so "abc" in quotes gives abc. Combo values go
		 * through lstBoxMapping, and None becomes "".
		 */
		private Vector extractCatAttr(){
			trace.traceText("in extractCatAttr");
						
			Enumeration en1=tbCatSpecs.getChildren();
			
			Vector vector = new Vector();
			
			CATTextField ctf = null;
			String value = null;
			String dbName = null;
			SDMNameValue snv = null;
			
			if(en1 !=null){
				
				while(en1.hasMoreElements()){
					
					Object obj = en1.nextElement();
					
					if(obj != null){
						
						
						if(obj instanceof CATTextField){
							
							ctf = (CATTextField) obj;
							
							String id = ctf.getName();
							
							if(id != null && !id.equals("")){
							
								dbName = (String)catSpecDbnameLst.get(id);
								
								value = ctf.getText();
								
								trace.traceText("value::"+value);
								if(!("").equals(value)){
									
									// strip the surrounding double quotes
									if(value.charAt(0)=='"'){										
										value = value.substring(1);										
									}
									
									trace.traceText("value::"+value);
									
									if(value.charAt(value.length()-1)=='"'){										
										value = value.substring(0, value.length()-1);										
									}
									
									trace.traceText("value::"+value);
								}
							
								snv = new SDMNameValue(dbName, value);
								vector.add(snv);
								
								//reset value								
								ctf.setText("");
								
								trace.traceText("alias::"+dbName);
								trace.traceText("value::"+value);
								
							}
							
						}
						
						
						if(obj instanceof CATComboBox){
							
							
							CATComboBox cbox = (CATComboBox)obj;
							
							String id = cbox.getName();
							if(id != null && !id.equals("")){
								
								dbName = (String)catSpecDbnameLst.get(id);
								
								
								String selection = cbox.getSelection();
								
								value = (String)lstBoxMapping.get(selection);
								if(value.equals("None")){
									value = "";
								}
								snv = new SDMNameValue(dbName, value);
								
								vector.add(snv);
								
								cbox.setSelection("None");
							}
							
							
						}
						
					}
				
				}
				
			}
			
			return vector;
			
		}
		
		/**
		 * Requests destruction of every text field, label and combo box in frame and hides each
		 * one.
		 */
		public void clearFields(CATFrame frame){
			
			trace.traceText("in clearFields");
			Enumeration en = frame.getChildren();
			
			if(en != null){
				while(en.hasMoreElements()){
					
					Object obj = en.nextElement();
									
					if(obj != null){
						
						if(obj instanceof CATTextField ){
							((CATTextField)obj).requestDestruction();
														
							if(obj != null)
								((CATTextField)obj).setVisibility(false);
						
						}
						
						
						
						if(obj instanceof CATLabel ){
							((CATLabel)obj).requestDestruction();
							
							if(obj != null)
								((CATLabel)obj).setVisibility(false);
						
						}
						
						
						if(obj instanceof CATComboBox ){
							((CATComboBox)obj).requestDestruction();
							
							if(obj != null)
								((CATComboBox)obj).setVisibility(false);
						        
						}
						
						
					}
				
				
				}
				
				
			}
			
			
		}
		
		
		/*
		 * Draws the project table
		 */
		public void drawProjTable() {

			// Replaces the child frame "frm" of frmCustomPartClsSpec with a new one that holds the
			// project table and its toolbar. Toolbar rules: an empty list offers Add only. A list
			// of just the PLM project offers Remove only when ENABLE_EDIT_PROJECTS is "YES", in
			// any case, and otherwise has no toolbar. Any other list offers both.
			trace.traceText("in  drawProjTable");

			CATFrame frmDrawPrjTbl = null;

			Enumeration enm = frmCustomPartClsSpec.getChildren();
			while (null != enm && enm.hasMoreElements()) {

				CATDialog obj = (CATDialog) enm.nextElement();
				if (obj instanceof CATFrame) {
					CATFrame frame = (CATFrame) obj;
					// Only a child frame named "frm" is destroyed, so earlier project tables do
					// not pile up.
					if (frame.getName().equals("frm")) {
						frame.requestDestruction();
					}

				}

			}

			trace.traceText("frmCustomPartClsSpec :" + frmCustomPartClsSpec);

			frmDrawPrjTbl = new CATFrame(frmCustomPartClsSpec, "frm");

			frmCustomPartClsSpec.setConstraints(frmDrawPrjTbl, new GC(0, 2, 1,
					1, 1, 0));

			// first remove all the existing kids
			LCAJDialogUtils.removeAllKids(frmDrawPrjTbl);

			projListWebPrtFrm = new CATWebPartFrame(frmDrawPrjTbl,
					"projListWebPrtFrm");

			CATMessageCatalog messageCatalog = projListWebPrtFrm.getSession()
					.getMessageCatalog();
			String projListTitle = null;
			projListTitle = messageCatalog
					.get("ProjectSelector", "msgPlmEditWebPrtFrm.Title");

			projListWebPrtFrm.setTitle(projListTitle);

			frmDrawPrjTbl.setConstraints(projListWebPrtFrm, new GC(0, 0, 1, 1,
					1, 0));

			CATFrame projFrm = new CATFrame(projListWebPrtFrm, "projFrm");

			_tblPrj = new CATTable(projFrm, "tblPrj");

			projFrm.setConstraints(_tblPrj, new GC(0, 0, 1, 1, 4,
					1));

			SDMResultsTableModel model = new SDMResultsTableModel(_tblPrj);

			_myModel = model;

			_def = new PPRAttributesDefinition();

			PPRAttributeDefinition projCol = new PPRAttributeDefinition(
					new PPRNLSString("Projects"), 0);
			_def.add(projCol);
			projtoolbar = null;
			try {
				ArrayList cmdList = new ArrayList();

				trace.traceText("**************in drawProjTable projList.size() "+projList.size());
				if (projList.size() == 0) {

					cmdList.add(new PPRNLSString("Add", messageCatalog.get(
							"EditCompanyDetails", "toolbar.Add")));
					projtoolbar = new SDMPLMProfileToolbar(cmdList, CATSession.getCurrentSession());
					trace.traceText("**************After adding ADD ");
				} else if (projList.size() == 1 && projList.get(0).toString().equalsIgnoreCase(_plmProject)) {
						 
					String enableEdit = "NO";
					String enableEditProp =	_fileProperty.getProperty("ENABLE_EDIT_PROJECTS");
					if(enableEditProp != null){
						enableEdit = enableEditProp;
					}
					if(enableEdit.equalsIgnoreCase("YES")){
					
						cmdList.add(new PPRNLSString("Remove", messageCatalog.get(
								"EditCompanyDetails", "toolbar.Remove")));
						projtoolbar = new SDMPLMProfileToolbar(cmdList, CATSession.getCurrentSession());
					}
				} else {

					cmdList.add(new PPRNLSString("Add", messageCatalog.get(
							"EditCompanyDetails", "toolbar.Add")));
					cmdList.add(new PPRNLSString("Remove", messageCatalog.get(
							"EditCompanyDetails", "toolbar.Remove")));
					projtoolbar = new SDMPLMProfileToolbar(cmdList, CATSession.getCurrentSession());

				}

			} catch (Exception e) {
				e.printStackTrace();
				
				
			}

			SDMPLMProfileRowResult row_result_proj = new SDMPLMProfileRowResult(projList);

			model.init(_def, row_result_proj);

			_tblPrj.setKeyModel(model);

			_tblPrj.setSelectionMode(1);

			_tblPrj.setToolbar(projtoolbar);

			_tblPrj.addCallback(_tblPrj.getToolbarNotification(), this, "onProjToolBarClick", null);

		}

		/**
		 * Tells Add from Remove by comparing the command with the "EditCompanyDetails" catalog
		 * texts. Remove takes each selected project out of projList and redraws the table.
		 */
		public void onProjToolBarClick(CATDialog dlg, CATNotification notification,	Object context) {

			trace.traceText( " in onProjToolBarClick  notfication");
			CATMenuNotification toolBarLink = (CATMenuNotification) notification;

			// get the toolbar command name/description
			String command = toolBarLink.getCommand();
			trace.traceText("onToolBarClick desc : " + command);

			CATMessageCatalog messageCatalog = projListWebPrtFrm.getSession().getMessageCatalog();
			if (command.equals(messageCatalog.get("EditCompanyDetails","toolbar.Add"))) {

				callProjSelector(dlg);

			} else if (command.equals(messageCatalog.get("EditCompanyDetails","toolbar.Remove"))) {
				trace.traceText("toolbar click notification::" + command);
				try {
					String pathIds[] = _tblPrj.getSelectedKeys();

					if (pathIds != null) {
						for (int i = 0; i < pathIds.length; i++) {
							PortalUID portal_uid = PortalUID.getPortalUID(pathIds[i]);
							Hashtable parameters = portal_uid.extractParameters();
							int count = 1;
							for (Iterator iterator = parameters.entrySet()
									.iterator(); iterator.hasNext();) {
								trace.traceText( " " + count + ") " + parameters.get(iterator.next()));
								count++;
							}
							// Each selected key carries its project name in the "Project"
							// parameter.
							String proj = (String) parameters.get("Project");
							
							projList.remove(proj);
						}
						drawProjTable();
					}
				} catch (Exception e) {
					e.printStackTrace();
					trace.traceText("The onProjToolBarClick errror :" + e);

				}

			}

		}

		/*
		 * Displays project selector.
		 */
		public void callProjSelector(CATDialog dlg) {

			// Stacks the "ProjectSelector" window over this dialog, marked as stand-alone, and
			// reads its result in onPopUpDestroy when it is destroyed.
			CATSession session = dlg.getSession();
			CATDocumentManager catDocManager = CATDocumentManager
					.getDocumentManager(dlg);

			session.setVolatileProperty("IS_STAND_ALONE", "true");
			catDocManager.stack("ProjectSelector", dlg.getName()).addCallback(
					catDocManager.getDestroyNotification(), this,
					"onPopUpDestroy", null);

		}

		/*
		 * Fetches the projects returned by the popup.
		 */
		public void onPopUpDestroy(CATDialog dlg, CATNotification notification, Object object) {
			
			// Reads the chosen projects from the "ProjectList" volatile property; a null list
			// changes nothing.
			trace.traceText("*************In popup destroy");
			ArrayList prjList = (ArrayList) dlg.getSession()
					.getVolatileProperty("ProjectList");
    
			if (prjList != null) {
				
				if(prjList.size()==1 && ((String)prjList.get(0)).equalsIgnoreCase(_plmProject)){
					
					// A choice of only the PLM project replaces the whole list with it. Any other
					// choice adds the names not yet in projList.
					projList = prjList;
				}else{
				for(int j =0 ;j < prjList.size(); j++){
					
					String tempStr = (String) prjList.get(j);
					trace.traceText( " in getProjectList ; value :" + tempStr);				
					if(!projList.contains(tempStr)){
						projList.add(tempStr);
					}
				}
				}
				
				drawProjTable();
				

			}

		}

}
