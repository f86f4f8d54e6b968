package com.lanvebex.enovsdmwebclient.enovsdmnci;

/**
 * A mapped pair: PLM attribute label and CES property label.
 */
public class EnovMappingObject {

	/**
	 * Both labels start null, and the setters store whatever they are given without checking it.
	 */
	private String enovAttrName;
	private String sdmAttrName;

	public String getEnovAttrName() {
		return enovAttrName;
	}

	public void setEnovAttrName(String enovAttrName) {
		this.enovAttrName = enovAttrName;
	}

	public String getSdmAttrName() {
		return sdmAttrName;
	}

	public void setSdmAttrName(String sdmAttrName) {
		this.sdmAttrName = sdmAttrName;
	}
}
