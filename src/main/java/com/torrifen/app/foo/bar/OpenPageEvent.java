package com.torrifen.app.foo.bar;

/**
 * Asks the dashboard pager to turn to the given page.
 */
public final class OpenPageEvent {
	private final int page;

	public OpenPageEvent(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}
}
