package com.dassault_systems.ENOVSDMWebClient.adapter.properties;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRRowResultIF;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableKeyModel;

/**
 * Table model showing a row result under the NLS names of the attribute
 * definitions; no column can be edited.
 */
public class SDMResultsTableModel implements CATTableKeyModel {

	protected CATTable _table;
	protected String[] _columns = new String[0];
	protected PPRRowResultIF _rows;
	// false: all rows are in the row result, no page is asked from the server
	protected boolean _serverPagination = true;

	public SDMResultsTableModel(CATTable table) {
		_table = table;
	}

	public void setServerPaginationEnabled(boolean enabled) {
		_serverPagination = enabled;
	}

	public void init(PPRAttributesDefinitionIF columns, PPRRowResultIF rows) {
		_rows = rows;
		// A null definition gives no columns. Column names are the session's NLS names, and
		// getValue passes them to the row result as labels.
		_columns = new String[columns == null ? 0 : columns.getAttributesCount()];
		for (int i = 0; i < _columns.length; i++)
			_columns[i] = columns.getAttributeName(i).getNLSName(_table.getSession());
	}

	public String[] getColumns() {
		return _columns;
	}

	public int getRowCount() {
		// Before init, or with a null row result, the table reports no rows.
		return _rows == null ? 0 : _rows.getRowCount();
	}

	public String getKey(int row) {
		return _rows.getKey(row);
	}

	public String getValue(int row, int column) {
		// The row result is asked by the displayed NLS label, so its column labels must match
		// those names.
		return _rows.getValue(row, _columns[column]);
	}

	public boolean isEditable(int column) {
		return false;
	}
}
