// Stand-in's own type for what a table shows: column labels, rows with a key each, cell values, editable columns.
package com.lanvebex.catjdialog;

public interface CATTableKeyModel {

	String[] getColumns();

	int getRowCount();

	String getKey(int row);

	String getValue(int row, int column);

	boolean isEditable(int column);
}
