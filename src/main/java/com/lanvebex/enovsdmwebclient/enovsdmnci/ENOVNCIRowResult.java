package com.lanvebex.enovsdmwebclient.enovsdmnci;

import java.util.HashMap;
import java.util.Vector;

import com.lanvebex.PPRNBbase.interfaces.PPRRowResultIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * Rows of a mapping table: one EnovMappingObject per row; the attribute mapping
 * tells which column (label) shows "PLMAttribute" and which "SDMAttribute".
 */
public class ENOVNCIRowResult implements PPRRowResultIF {

	private Vector objects = new Vector();
	private HashMap attrMapping = new HashMap();

	public void setAttrMapping(HashMap attrMapping) {
		this.attrMapping = attrMapping;
	}

	/**
	 * getValue casts every object to EnovMappingObject, so only those may be added.
	 */
	public void addObject(Object obj) {
		objects.add(obj);
	}

	public Object getObject(int index) {
		return objects.get(index);
	}

	public void removeObject(int index) {
		objects.remove(index);
	}

	public int getObjectsCount() {
		return objects.size();
	}

	public int getRowCount() {
		return objects.size();
	}

	public String getKey(int row) {
		return rowKey(row);
	}

	// the key of a row carries the row index in its parameter "Row"
	public static String rowKey(int row) {
		// CESBulkNCIRowResult uses the same key format. Keys carry the position, so after
		// removeObject the later rows get new keys.
		PortalUID uid = new PortalUID("NCI", "Row", String.valueOf(row));
		uid.addParameter("Row", String.valueOf(row));
		return uid.toString();
	}

	public String getValue(int row, String columnLabel) {
		EnovMappingObject eno = (EnovMappingObject) objects.get(row);
		Object attr = attrMapping.get(columnLabel);
		String value = null;
		// Column labels must map to "PLMAttribute" or "SDMAttribute"; any other label, or a null
		// name, shows as empty.
		if ("PLMAttribute".equals(attr))
			value = eno.getEnovAttrName();
		else if ("SDMAttribute".equals(attr))
			value = eno.getSdmAttrName();
		return value == null ? "" : value;
	}
}
