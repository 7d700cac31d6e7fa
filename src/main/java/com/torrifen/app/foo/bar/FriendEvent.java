/*
 * An immutable event pairing a string id with a friend flag. Its toString gives, for id x,
 * FriendEvent{Id='x', friend=true}.
 */
package com.torrifen.app.foo.bar;

public class FriendEvent {

	public final String getId() {
		return id;
	}

	public final boolean isFriend() {
		return isFriend;
	}

	private final String id;
	private final boolean isFriend;

	public FriendEvent(String id, boolean isFriend) {
		this.id = id;
		this.isFriend = isFriend;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("FriendEvent{");
		sb.append("Id='").append(id).append('\'');
		sb.append(", friend=").append(isFriend);
		sb.append('}');
		return sb.toString();
	}
}
