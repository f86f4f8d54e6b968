// Stand-in for the host's grid constraints; there is no layout engine, so they are only kept.
package com.lanvebex.catjdialog;

public class GC {

	public GC(int x, int y, int width, int height, int anchor, int fill) {
	}
}
