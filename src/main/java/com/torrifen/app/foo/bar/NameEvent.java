/*
 * An immutable event that carries one name string.
 */
package com.torrifen.app.foo.bar;

public class NameEvent {
	public NameEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	private final String text;
}
