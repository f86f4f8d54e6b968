// Stand-in for the host's combo box: items and one selection (the first item until another is chosen).
package com.lanvebex.catjdialog;

import java.util.ArrayList;

public class CATComboBox extends CATDialog {

	private final ArrayList<String> items = new ArrayList<>();
	private String selection;

	public CATComboBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATNotification getSelectNotification() {
		return new CATNotification("Select");
	}

	public void addItem(String item) {
		items.add(item);
		if (selection == null)
			selection = item;
	}

	public void removeItem(int index) {
		removeItem(items.get(index));
	}

	public void removeItem(String item) {
		items.remove(item);
		if (item.equals(selection))
			selection = items.isEmpty() ? null : items.get(0);
	}

	public int getItemCount() {
		return items.size();
	}

	public String getItem(int index) {
		return items.get(index);
	}

	public String getSelection() {
		return selection;
	}

	/** Selects the item; an item that is not in the list changes nothing. */
	public void setSelection(String item) {
		if (items.contains(item))
			selection = item;
	}
}
