package com.torrifen.app.foo.bar;

/**
 * Asks the activity feed to reload from the given time.
 */
public final class ActivityEvent {
	private final long timestamp;

	public ActivityEvent(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
