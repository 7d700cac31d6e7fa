package com.torrifen.app.foo.bar;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public final class ItemSelectedEvent {
	public static final class Extras {

	}

	/**
	 * Asks the nearby map to reload its markers (posted when the map screen comes back).
	 */
	public static final class Selection {
	}

	private final Serializable item;
	private final LatLng location;

	public ItemSelectedEvent(Serializable item, LatLng location) {
		this.item = item;
		this.location = location;
	}

	public Serializable getItem() {
		return item;
	}

	/**
	 * location is dereferenced here and in getLongitude, but the constructor never checks it for
	 * null.
	 */
	public double getLatitude() {
		return location.latitude;
	}

	public double getLongitude() {
		return location.longitude;
	}
}
