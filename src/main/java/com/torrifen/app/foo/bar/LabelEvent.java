/*
 * An immutable event that carries one label string.
 */
package com.torrifen.app.foo.bar;

public class LabelEvent {

	public String getText() {
		return text;
	}

	private final String text;

	public LabelEvent(String label) {
		this.text = label;
	}
}
