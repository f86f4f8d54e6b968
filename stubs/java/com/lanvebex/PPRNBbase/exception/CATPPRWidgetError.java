// Stand-in for the host's widget error: a catalog name and a message.
package com.lanvebex.PPRNBbase.exception;

public class CATPPRWidgetError extends Exception {

	private final String catalog;

	public CATPPRWidgetError(String catalog, String message) {
		super(message);
		this.catalog = catalog;
	}

	public String getCatalog() {
		return catalog;
	}
}
