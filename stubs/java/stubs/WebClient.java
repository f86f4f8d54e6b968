// Stand-in for the host web client that loads the wizard: it opens CESBulkNCI on a selection of PLM items,
// prints the open dialogs as text and plays the user's commands, one a line, from standard input.
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.*;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.utils.Message;

public class WebClient {

	private final CATSession session = new CATSession();
	private final CATSessionManager windows = CATSessionManager.getSessionManager(session);

	/** A new session with the selected PLM items, the wizard open on them. */
	public WebClient(String... portalUIDs) {
		open(portalUIDs);
	}

	public static void main(String[] args) throws Exception {
		WebClient client = new WebClient(args);
		System.out.print(client.render());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line);
			System.out.print(client.command(line));
		}
	}

	private void open(String[] portalUIDs) {
		PortalUID[] uids = new PortalUID[portalUIDs.length];
		for (int i = 0; i < uids.length; i++)
			uids[i] = PortalUID.getPortalUID(portalUIDs[i]);
		session.setProperty("PortalUIDs", uids);
		windows.getMainWindow().stack("CESBulkNCI", null);
	}

	/** Plays one command and returns what the user sees then (or the error). */
	public String command(String line) {
		String[] w = line.trim().split("\\s+", 3);
		String rest = w.length > 2 ? w[2] : "";
		try {
			switch (w[0]) {
			case "type":
				CATTextField field = (CATTextField) find(w[1]);
				check(field.getEnable(), w[1] + " is disabled");
				field.setText(rest);
				break;
			case "choose":
				CATComboBox combo = (CATComboBox) find(w[1]);
				check(combo.getEnable() && items(combo).contains(rest), "cannot choose " + rest);
				combo.setSelection(rest);
				combo.fire(combo.getSelectNotification());
				break;
			case "check":
				((CATCheckBox) find(w[1])).setState(rest.equals("on"));
				break;
			case "click":
				click(w[1]);
				break;
			case "select":
				CATTable table = (CATTable) find(w[1]);
				String[] rows = rest.isEmpty() ? new String[0] : rest.split("\\s+");
				String[] keys = new String[rows.length];
				for (int i = 0; i < rows.length; i++)
					keys[i] = table.getKeyModel().getKey(Integer.parseInt(rows[i]));
				table.setSelectedKeys(keys);
				break;
			case "cell":
				String[] rowText = rest.split("\\s+", 2);
				((CATTable) find(w[1])).editCell(Integer.parseInt(rowText[0]), rowText.length > 1 ? rowText[1] : "");
				break;
			case "tool":
				((CATTable) find(w[1])).clickToolbar(rest);
				break;
			case "path":
				CATPathEditor editor = (CATPathEditor) find(w[1]);
				String[] path = rest.split("/");
				for (int i = 0; i < path.length; i++)
					check(Arrays.asList(editor.getKeyPathModel().getChildren(Arrays.copyOf(path, i))).contains(path[i]),
							"no class " + path[i]);
				editor.setKeyPath(path);
				editor.fire(editor.getPathChangedNotification());
				break;
			case "open":
				open(line.trim().substring(4).trim().split("\\s+"));
				break;
			default:
				throw new IllegalArgumentException("unknown command " + w[0]);
			}
		} catch (RuntimeException e) {
			return "error: " + e.getMessage() + "\n" + render();
		}
		return render();
	}

	private void click(String name) {
		if (name.equals("OK") || name.equals("APPLY") || name.equals("CANCEL")) {
			CATDialogBox box = top();
			check(box != null && (name.equals("OK") ? box.getOKEnable() : !name.equals("APPLY") || box.getAPPLYEnable()),
					name + " is disabled");
			box.fire(new CATNotification(name));
		} else {
			CATButton button = (CATButton) find(name);
			check(button.getEnable(), name + " is disabled");
			button.fire(button.getActivateNotification());
		}
	}

	private static void check(boolean condition, String message) {
		if (!condition)
			throw new IllegalArgumentException(message);
	}

	/** The topmost open dialog box: command windows first, then the main window. */
	private CATDialogBox top() {
		List<CATDocumentManager> all = windows.getWindows();
		for (int i = all.size() - 1; i >= 0; i--) {
			List<CATDialogBox> boxes = all.get(i).getDialogs();
			if (!boxes.isEmpty())
				return boxes.get(boxes.size() - 1);
		}
		return null;
	}

	/** The visible widget of that name (or ending in that path), searched from the topmost dialog down. */
	private CATDialog find(String name) {
		List<CATDocumentManager> all = windows.getWindows();
		for (int i = all.size() - 1; i >= 0; i--) {
			List<CATDialogBox> boxes = all.get(i).getDialogs();
			for (int j = boxes.size() - 1; j >= 0; j--) {
				CATDialog found = find(boxes.get(j), name);
				if (found != null)
					return found;
			}
		}
		throw new IllegalArgumentException("no widget " + name);
	}

	private static CATDialog find(CATDialog dialog, String name) {
		if (!dialog.getVisibility())
			return null;
		if (dialog.getName().equals(name) || dialog.getPath().endsWith("/" + name))
			return dialog;
		for (Enumeration e = dialog.getChildren(); e.hasMoreElements();) {
			CATDialog found = find((CATDialog) e.nextElement(), name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static List<String> items(CATComboBox combo) {
		String[] items = new String[combo.getItemCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = combo.getItem(i);
		return Arrays.asList(items);
	}

	/** The open dialogs of every window as text; status messages and error boxes are shown once. */
	public String render() {
		StringBuilder sb = new StringBuilder();
		for (CATDocumentManager window : windows.getWindows()) {
			for (CATDialogBox box : window.getDialogs()) {
				sb.append("== ").append(box.getTitle() != null ? box.getTitle() : box.getName()).append(" ==\n");
				renderStatus(box, "", sb);
				render(box, "", sb);
				sb.append("[OK: ").append(box.getOKTitle()).append(box.getOKEnable() ? "" : " (disabled)")
						.append("] [APPLY: ").append(box.getAPPLYTitle()).append(box.getAPPLYEnable() ? "" : " (disabled)")
						.append("] [CANCEL: ").append(box.getCANCELTitle()).append("]\n");
			}
			for (String error : window.getErrors())
				sb.append("ERROR BOX: ").append(error).append('\n');
			window.getErrors().clear();
		}
		return sb.length() == 0 ? "(no dialog open)\n" : sb.toString();
	}

	private static void render(CATDialog dialog, String indent, StringBuilder sb) {
		for (Enumeration e = dialog.getChildren(); e.hasMoreElements();) {
			CATDialog w = (CATDialog) e.nextElement();
			if (!w.getVisibility())
				continue;
			String off = w.getEnable() ? "" : " (disabled)";
			String line = null;
			if (w instanceof CATLink)
				line = "<" + w.getName() + ">" + off;
			else if (w instanceof CATButton)
				line = "[" + w.getName() + ": " + w.getTitle() + "]" + off;
			else if (w instanceof CATLabel)
				line = w.getTitle();
			else if (w instanceof CATTextField)
				line = w.getName() + " = \"" + ((CATTextField) w).getText() + "\""
						+ (".".equals(((CATTextField) w).getExpectedFormat()) ? " *" : "") + off;
			else if (w instanceof CATComboBox)
				line = w.getName() + ": " + ((CATComboBox) w).getSelection() + " of " + items((CATComboBox) w) + off;
			else if (w instanceof CATCheckBox)
				line = w.getName() + " [" + (((CATCheckBox) w).getState() ? "x" : " ") + "] " + w.getTitle();
			else if (w instanceof CATPathEditor)
				line = w.getName() + ": " + String.join("/", ((CATPathEditor) w).getKeyPath());
			else if (w instanceof CATTable)
				renderTable((CATTable) w, indent, sb);
			else if (w.getTitle() != null)
				line = "-- " + w.getTitle() + " --";
			if (line != null)
				sb.append(indent).append(line).append('\n');
			renderStatus(w, indent, sb);
			render(w, indent + "  ", sb);
		}
	}

	private static void renderStatus(CATDialog w, String indent, StringBuilder sb) {
		Message status = w.getStatusMessage();
		if (status != null)
			sb.append(indent).append(status.getLevel() >= 4 ? "! " : "i ").append(status.getText()).append('\n');
		w.setStatusMessage(null);
	}

	private static void renderTable(CATTable table, String indent, StringBuilder sb) {
		CATTableKeyModel model = table.getKeyModel();
		sb.append(indent).append("table ").append(table.getName());
		if (table.getToolbar() != null)
			sb.append(" tools ").append(Arrays.toString(table.getToolbar().getCommands()));
		sb.append('\n');
		if (model == null)
			return;
		sb.append(indent).append("   | ").append(String.join(" | ", model.getColumns())).append('\n');
		List<String> selected = Arrays.asList(table.getSelectedKeys());
		for (int r = 0; r < model.getRowCount(); r++) {
			sb.append(indent).append(selected.contains(model.getKey(r)) ? " *" : "  ").append(r).append(" |");
			for (int c = 0; c < model.getColumns().length; c++)
				sb.append(' ').append(model.getValue(r, c)).append(" |");
			sb.append('\n');
		}
	}
}
