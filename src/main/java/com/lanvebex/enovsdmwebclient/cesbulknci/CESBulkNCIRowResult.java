package com.lanvebex.enovsdmwebclient.cesbulknci;

import java.util.HashMap;
import java.util.Vector;

import com.lanvebex.PPRNBbase.interfaces.PPRRowResultIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * Rows of the wizard's tables: one HashMap (db name -> value) per row, shown
 * under the column labels of the attribute mapping (label -> db name).
 */
public class CESBulkNCIRowResult implements PPRRowResultIF {

	private Vector rows;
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

	// the key carries the row index in its parameter "Row"
	public String getKey(int row) {
		PortalUID uid = new PortalUID("NCI", "Row", String.valueOf(row));
		uid.addParameter("Row", String.valueOf(row));
		return uid.toString();
	}

	public String getValue(int row, String columnLabel) {
		Object value = ((HashMap) rows.get(row)).get(attrMapping.get(columnLabel));
		return value == null ? "" : value.toString();
	}
}
