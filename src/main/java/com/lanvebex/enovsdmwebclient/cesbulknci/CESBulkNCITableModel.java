package com.lanvebex.enovsdmwebclient.cesbulknci;

import com.dassault_systems.ENOVSDMWebClient.adapter.properties.SDMResultsTableModel;
import com.lanvebex.catjdialog.CATTable;

/**
 * Model of the item attribute table: the item id column can be edited.
 */
public class CESBulkNCITableModel extends SDMResultsTableModel {

	public CESBulkNCITableModel(CATTable table) {
		super(table);
	}

	public boolean isEditable(int column) {
		// Only the column whose label maps to CDM_ITEM_ID can be edited, and only when the rows
		// are a CESBulkNCIRowResult.
		return _rows instanceof CESBulkNCIRowResult
				&& "CDM_ITEM_ID".equals(((CESBulkNCIRowResult) _rows).attrMapping.get(_columns[column]));
	}
}
