/*
 * Plain holder for one revision record: the old revision's item id, revision and object ids, the
 * organisation object ids, and the new item id and revision. CESBulkNCIModel.toXML attaches a
 * record to an item when the new id and revision equal the row's CDM_ITEM_ID and CDM_REVISION. It
 * then writes every non-null field as a REVISIONINFO attribute.
 */
package com.dassault_systems.ENOVSDMWebClient.adapter.nciservices;

/**
 * A new revision of an item already in CES: the old revision's ids and the
 * new item id and revision.
 */
public class CESItemRevisionInfo {

	private String old_itemid, old_item_revision, itemToPLMObjid, old_itemObjid;
	private String creatorOrgObjid, itemTOConOrgObjid, consumerOrgObjid;
	private String new_itemid, new_item_revision;

	public String getOld_itemid() {
		return old_itemid;
	}

	public void setOld_itemid(String old_itemid) {
		this.old_itemid = old_itemid;
	}

	public String getOld_item_revision() {
		return old_item_revision;
	}

	public void setOld_item_revision(String old_item_revision) {
		this.old_item_revision = old_item_revision;
	}

	public String getItemToPLMObjid() {
		return itemToPLMObjid;
	}

	public void setItemToPLMObjid(String itemToPLMObjid) {
		this.itemToPLMObjid = itemToPLMObjid;
	}

	public String getOld_itemObjid() {
		return old_itemObjid;
	}

	public void setOld_itemObjid(String old_itemObjid) {
		this.old_itemObjid = old_itemObjid;
	}

	public String getCreatorOrgObjid() {
		return creatorOrgObjid;
	}

	public void setCreatorOrgObjid(String creatorOrgObjid) {
		this.creatorOrgObjid = creatorOrgObjid;
	}

	public String getItemTOConOrgObjid() {
		return itemTOConOrgObjid;
	}

	public void setItemTOConOrgObjid(String itemTOConOrgObjid) {
		this.itemTOConOrgObjid = itemTOConOrgObjid;
	}

	public String getConsumerOrgObjid() {
		return consumerOrgObjid;
	}

	public void setConsumerOrgObjid(String consumerOrgObjid) {
		this.consumerOrgObjid = consumerOrgObjid;
	}

	/**
	 * If either new field is left null, the record matches no item.
	 */
	public String getNew_itemid() {
		return new_itemid;
	}

	public void setNew_itemid(String new_itemid) {
		this.new_itemid = new_itemid;
	}

	public String getNew_item_revision() {
		return new_item_revision;
	}

	public void setNew_item_revision(String new_item_revision) {
		this.new_item_revision = new_item_revision;
	}
}
