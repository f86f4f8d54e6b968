// Stand-in for the host's text field: its text, width and expected format ("." = at least one character).
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog {

	private String text = "";
	private String expectedFormat;

	public CATTextField(CATDialog parent, String name) {
		super(parent, name);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setWidth(int width) {
	}

	public void setExpectedFormat(String format) {
		expectedFormat = format;
	}

	public String getExpectedFormat() {
		return expectedFormat;
	}
}
