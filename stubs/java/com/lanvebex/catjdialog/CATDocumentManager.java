// Stand-in for the host's document manager (one per window): a stack of dialogs built from their
// definitions resources/dialog/<name>.xml, closing callbacks, and error boxes shown to the user.
package com.lanvebex.catjdialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;

public class CATDocumentManager extends CATDialog {

	private final CATSession session;
	// per stacked dialog box: the box, then the remove-child callbacks added while it was on top
	private final ArrayList<ArrayList<Object>> stack = new ArrayList<>();
	private final ArrayList<String> errors = new ArrayList<>();

	CATDocumentManager(String name, CATSession session) {
		super(null, name);
		this.session = session;
	}

	/** The manager of the window that holds the dialog; the main window's for null or a dialog in none. */
	public static CATDocumentManager getDocumentManager(CATDialog dialog) {
		CATDialog root = dialog;
		while (root != null && root.getParent() != null)
			root = root.getParent();
		if (root != null && root.manager != null)
			return root.manager;
		return CATSessionManager.getSessionManager(CATSession.getCurrentSession()).getMainWindow();
	}

	public CATNotification getRemoveChildNotification() {
		return new CATNotification("RemoveChild");
	}

	/** Callbacks added to the manager fire once, when the dialog now on top is unstacked. */
	public void addCallback(CATNotification notification, Object target, String methodName, Object data) {
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).add(new Object[] { target, methodName, data });
	}

	/** Builds the named dialog on top of this window and makes it the active dialog. */
	public CATDialog stack(String dialogName, String parentName) {
		File f = CATUtilities.searchFile(session.getEnv().getValue("CATInstallPath", "."),
				"/resources/dialog/" + dialogName + ".xml");
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
			CATDialogBox box = new CATDialogBox(null, root.getAttribute("name"));
			box.manager = this;
			ArrayList<Object> entry = new ArrayList<>();
			entry.add(box);
			stack.add(entry);
			session.setVolatileProperty("ActiveDialog", box);
			Object controller = Class.forName(root.getAttribute("controller"))
					.getConstructor(CATDialog.class, String.class).newInstance(box, dialogName);
			build(root, box, controller, root.getAttribute("catalog"));
			return box;
		} catch (Exception e) {
			throw new IllegalStateException("cannot stack " + dialogName, e);
		}
	}

	private void build(Element element, CATDialog widget, Object controller, String catalog) throws Exception {
		if (element.hasAttribute("title"))
			widget.setTitle(session.getMessageCatalog().get(catalog, element.getAttribute("title")));
		if (element.hasAttribute("activate"))
			widget.addCallback(new CATNotification("Activate"), controller, element.getAttribute("activate"), null);
		if (element.hasAttribute("select"))
			widget.addCallback(new CATNotification("Select"), controller, element.getAttribute("select"), null);
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			CATDialog child = (CATDialog) Class.forName(getClass().getPackageName() + "." + e.getTagName())
					.getConstructor(CATDialog.class, String.class).newInstance(widget, e.getAttribute("name"));
			try {
				Field field = controller.getClass().getField(e.getAttribute("name"));
				if (field.getType().isInstance(child))
					field.set(controller, child);
			} catch (NoSuchFieldException none) {
				// a widget that the controller does not name
			}
			build(e, child, controller, catalog);
		}
		if (element.hasAttribute("create"))
			invoke(controller, element.getAttribute("create"), widget, new CATNotification("Create"), null);
	}

	/** Removes the top dialog, then fires its destroy callbacks and the manager's callbacks for it. */
	public void unstack() {
		if (stack.isEmpty())
			return;
		ArrayList<Object> entry = stack.remove(stack.size() - 1);
		session.setVolatileProperty("ActiveDialog", stack.isEmpty() ? null : stack.get(stack.size() - 1).get(0));
		CATDialog box = (CATDialog) entry.get(0);
		box.fire(getDestroyNotification());
		for (Object cb : entry.subList(1, entry.size())) {
			Object[] c = (Object[]) cb;
			invoke(c[0], (String) c[1], box, getRemoveChildNotification(), c[2]);
		}
	}

	/** Stacks the dialog unless it is on top, then fires its activate callback with the argument. */
	public void activate(String dialogName, Object argument) {
		List<CATDialogBox> boxes = getDialogs();
		CATDialog box = boxes.isEmpty() || !boxes.get(boxes.size() - 1).getName().equals(dialogName)
				? stack(dialogName, null) : boxes.get(boxes.size() - 1);
		box.fire(new CATNotification("Activate", argument));
	}

	public void errorBox(CATPPRWidgetError error, String catalog, int level) {
		errors.add(error.getMessage());
	}

	/** The error boxes open in this window; the user closes them by reading them. */
	public List<String> getErrors() {
		return errors;
	}

	/** The stacked dialog boxes, bottom first. */
	public List<CATDialogBox> getDialogs() {
		ArrayList<CATDialogBox> boxes = new ArrayList<>();
		for (ArrayList<Object> entry : stack)
			boxes.add((CATDialogBox) entry.get(0));
		return boxes;
	}
}
