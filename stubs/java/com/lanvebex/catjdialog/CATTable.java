// Stand-in for the host's table: a key model, selected row keys, a toolbar, cell edits.
package com.lanvebex.catjdialog;

public class CATTable extends CATDialog {

	private CATTableKeyModel model;
	private CATToolbarModel toolbar;
	private String[] selectedKeys = new String[0];

	public CATTable(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setKeyModel(CATTableKeyModel model) {
		this.model = model;
	}

	public CATTableKeyModel getKeyModel() {
		return model;
	}

	public void setSelectionMode(int mode) {
	}

	public void setMultipleSelection(boolean multiple) {
	}

	public String[] getSelectedKeys() {
		return selectedKeys;
	}

	public void setSelectedKeys(String[] keys) {
		selectedKeys = keys == null ? new String[0] : keys;
	}

	public void setToolbar(CATToolbarModel toolbar) {
		this.toolbar = toolbar;
	}

	public CATToolbarModel getToolbar() {
		return toolbar;
	}

	public CATNotification getCellChangedNotification() {
		return new CATNotification("CellChanged");
	}

	public CATNotification getToolbarNotification() {
		return new CATNotification("Toolbar");
	}

	/** The user types text into the editable cell of a row. */
	public void editCell(int row, String text) {
		for (int col = 0; col < model.getColumns().length; col++)
			if (model.isEditable(col)) {
				fire(new CATCellChangedNotification(text, new CATCellSelection(model.getKey(row))));
				return;
			}
		throw new IllegalArgumentException("no editable column in " + getName());
	}

	/** The user clicks a command of the toolbar. */
	public void clickToolbar(String command) {
		if (toolbar == null || !java.util.Arrays.asList(toolbar.getCommands()).contains(command))
			throw new IllegalArgumentException("no toolbar command " + command);
		fire(new CATMenuNotification(command));
	}
}
