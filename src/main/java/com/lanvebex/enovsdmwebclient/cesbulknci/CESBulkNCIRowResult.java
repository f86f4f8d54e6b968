package com.lanvebex.enovsdmwebclient.cesbulknci;

import java.util.HashMap;
import java.util.Vector;

import com.lanvebex.PPRNBbase.interfaces.PPRRowResultIF;
import com.lanvebex.enovsdmwebclient.enovsdmnci.ENOVNCIRowResult;

/**
 * Rows of the wizard's tables: one HashMap (db name -> value) per row, shown
 * under the column labels of the attribute mapping (label -> db name).
 */
public class CESBulkNCIRowResult implements PPRRowResultIF {

	private Vector rows;
	/**
	 * This field is package visible because CESBulkNCITableModel reads it to find the item id
	 * column.
	 */
	HashMap attrMapping = new HashMap();

	public CESBulkNCIRowResult(Vector rows) {
		this.rows = rows;
	}

	public void setAttrMapping(HashMap attrMapping) {
		this.attrMapping = attrMapping;
	}

	public int getRowCount() {
		return rows.size();
	}

	public String getKey(int row) {
		return ENOVNCIRowResult.rowKey(row);
	}

	public String getValue(int row, String columnLabel) {
		// The column label maps to a db name, which keys the row's HashMap. An unknown label or a
		// missing value shows as an empty cell.
		Object value = ((HashMap) rows.get(row)).get(attrMapping.get(columnLabel));
		return value == null ? "" : value.toString();
	}
}
