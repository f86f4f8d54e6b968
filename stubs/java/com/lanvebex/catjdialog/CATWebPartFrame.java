// Stand-in for the host's WebPartFrame container widget.
package com.lanvebex.catjdialog;

public class CATWebPartFrame extends CATFrame {

	public CATWebPartFrame(CATDialog parent, String name) {
		super(parent, name);
	}
}
