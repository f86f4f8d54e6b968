// Stand-in for the host's path editor: a key path chosen in the tree of its key path model.
package com.lanvebex.catjdialog;

public class CATPathEditor extends CATDialog {

	private CATKeyPathTreeModel model;
	private String[] keyPath;

	public CATPathEditor(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setKeyPathModel(CATKeyPathTreeModel model) {
		this.model = model;
	}

	public CATKeyPathTreeModel getKeyPathModel() {
		return model;
	}

	public CATNotification getPathChangedNotification() {
		return new CATNotification("PathChanged");
	}

	public CATNotification getNewChildNotification() {
		return new CATNotification("NewChild");
	}

	public void setMode(int mode) {
	}

	public void setKeyPath(String[] keyPath) {
		this.keyPath = keyPath;
	}

	public String[] getKeyPath() {
		return keyPath;
	}
}
