// Stand-in for the host's session manager: the main window and the named command windows of a session.
package com.lanvebex.catjdialog;

import java.util.HashMap;
import java.util.LinkedHashMap;

import com.lanvebex.catjsystem.CATSession;

public class CATSessionManager {

	private static final HashMap<CATSession, CATSessionManager> managers = new HashMap<>();

	private final CATSession session;
	private final CATDocumentManager mainWindow;
	private final LinkedHashMap<String, CATDocumentManager> commandWindows = new LinkedHashMap<>();

	private CATSessionManager(CATSession session) {
		this.session = session;
		mainWindow = new CATDocumentManager("main", session);
	}

	public static CATSessionManager getSessionManager(CATSession session) {
		return managers.computeIfAbsent(session, CATSessionManager::new);
	}

	public CATDocumentManager getMainWindow() {
		return mainWindow;
	}

	public CATDocumentManager getCommandWindow(String name) {
		return commandWindows.get(name);
	}

	public CATDocumentManager newCommandWindow(String name, boolean visible) {
		CATDocumentManager window = new CATDocumentManager(name, session);
		commandWindows.put(name, window);
		return window;
	}

	/** All windows, the main one first. */
	public java.util.List<CATDocumentManager> getWindows() {
		java.util.ArrayList<CATDocumentManager> windows = new java.util.ArrayList<>();
		windows.add(mainWindow);
		windows.addAll(commandWindows.values());
		return windows;
	}
}
