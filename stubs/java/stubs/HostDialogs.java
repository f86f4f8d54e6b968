// Stand-ins for the host web client's dialogs that the wizard stacks by name: the organisation selector,
// the project selector, the warning box and the valid-values query window. They read stubs.CESServer's data.
package stubs;

import java.util.ArrayList;
import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATSession;

public class HostDialogs {

	private static NodeList elements(String tag) {
		return CESServer.data().getElementsByTagName(tag);
	}

	/** Lists the CES organisations; a choice sets COMPANY_NAME, COMPANY_ID and EVENTHANDLED, then closes. */
	public static class ItemSelector {

		public CATComboBox lstOrgs;

		public ItemSelector(CATDialog box, String name) {
			CATSession s = box.getSession();
			s.removeProperty("EVENTHANDLED");
			s.removeProperty("COMPANY_NAME");
			s.removeProperty("COMPANY_ID");
		}

		public void onCreate(CATDialog box, CATNotification n, Object data) {
			NodeList orgs = elements("ORG");
			for (int i = 0; i < orgs.getLength(); i++)
				lstOrgs.addItem(((Element) orgs.item(i)).getAttribute("name"));
			box.addCallback(((CATDialogBox) box).getCANCELNotification(), this, "onClose", null);
		}

		public void onChoose(CATDialog combo, CATNotification n, Object data) {
			NodeList orgs = elements("ORG");
			for (int i = 0; i < orgs.getLength(); i++) {
				Element org = (Element) orgs.item(i);
				if (org.getAttribute("name").equals(lstOrgs.getSelection())) {
					CATSession s = combo.getSession();
					s.setProperty("COMPANY_NAME", org.getAttribute("name"));
					s.setProperty("COMPANY_ID", org.getAttribute("code"));
					s.setProperty("EVENTHANDLED", "true");
				}
			}
			onClose(combo, n, data);
		}

		public void onClose(CATDialog dialog, CATNotification n, Object data) {
			CATDocumentManager.getDocumentManager(dialog).unstack();
		}
	}

	/** Lists the CES projects, one check box each; OK sets the volatile ProjectList to the checked ones, then closes. */
	public static class ProjectSelector extends ItemSelector {

		public CATFrame frmProjects;

		public ProjectSelector(CATDialog box, String name) {
			super(box, name);
			box.getSession().setVolatileProperty("ProjectList", null);
		}

		public void onCreate(CATDialog box, CATNotification n, Object data) {
			NodeList projects = elements("PROJECT");
			for (int i = 0; i < projects.getLength(); i++) {
				String project = ((Element) projects.item(i)).getAttribute("name");
				new CATCheckBox(frmProjects, project).setTitle(project);
			}
			box.addCallback(((CATDialogBox) box).getOKNotification(), this, "onOK", null);
			box.addCallback(((CATDialogBox) box).getCANCELNotification(), this, "onClose", null);
		}

		public void onOK(CATDialog box, CATNotification n, Object data) {
			ArrayList<String> chosen = new ArrayList<>();
			for (Enumeration e = frmProjects.getChildren(); e.hasMoreElements();) {
				CATCheckBox check = (CATCheckBox) e.nextElement();
				if (check.getState())
					chosen.add(check.getName());
			}
			box.getSession().setVolatileProperty("ProjectList", chosen);
			onClose(box, n, data);
		}
	}

	/** Shows the catalog text of the volatile MSG_CODE; OK or Cancel sets the volatile BUTTON_SELECTED, then closes. */
	public static class WarningMsgBox extends ItemSelector {

		public CATLabel lblMessage;

		public WarningMsgBox(CATDialog box, String name) {
			super(box, name);
		}

		public void onCreate(CATDialog box, CATNotification n, Object data) {
			lblMessage.setTitle(box.getNLS((String) box.getSession().getVolatileProperty("MSG_CODE"), "CESBulkNCI"));
			box.addCallback(((CATDialogBox) box).getOKNotification(), this, "onButton", "OK");
			box.addCallback(((CATDialogBox) box).getCANCELNotification(), this, "onButton", "CANCEL");
		}

		public void onButton(CATDialog box, CATNotification n, Object button) {
			box.getSession().setVolatileProperty("BUTTON_SELECTED", button);
			onClose(box, n, null);
		}
	}

	/** Lists the valid values of property COLUMN_OBJ_ID of class owningXDClass; a choice fills the field whose path it was activated with. */
	public static class QueryBuilder extends ItemSelector {

		public CATComboBox lstValues;
		private String fieldPath;

		public QueryBuilder(CATDialog box, String name) {
			super(box, name);
		}

		public void onCreate(CATDialog box, CATNotification n, Object data) {
			box.addCallback(((CATDialogBox) box).getCANCELNotification(), this, "onClose", null);
		}

		public void onActivate(CATDialog box, CATNotification n, Object path) {
			fieldPath = (String) path;
			CATSession s = box.getSession();
			NodeList classes = elements("CLASS");
			for (int i = 0; i < classes.getLength(); i++) {
				Element cls = (Element) classes.item(i);
				if (!cls.getAttribute("dbname").equals(s.getProperty("owningXDClass")))
					continue;
				for (Element prop = (Element) cls.getFirstChild(); prop != null; prop = (Element) prop.getNextSibling())
					if (prop.getTagName().equals("PROP") && prop.getAttribute("alias").equals(s.getVolatileProperty("COLUMN_OBJ_ID"))) {
						NodeList values = prop.getElementsByTagName("VALUE");
						for (int v = 0; v < values.getLength(); v++)
							lstValues.addItem(values.item(v).getTextContent());
					}
			}
		}

		public void onChoose(CATDialog combo, CATNotification n, Object data) {
			String[] path = fieldPath.split("/");
			for (CATDialogBox box : CATDocumentManager.getDocumentManager(null).getDialogs()) {
				CATDialog w = box.getName().equals(path[0]) ? box : null;
				for (int i = 1; w != null && i < path.length; i++)
					w = w.getChild(path[i]);
				if (w instanceof CATTextField)
					((CATTextField) w).setText(lstValues.getSelection());
			}
			onClose(combo, n, data);
		}
	}
}
