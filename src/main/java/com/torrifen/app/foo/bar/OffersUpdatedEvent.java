/*
 * An immutable event that carries one SpecialOffer, read with getOffer.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.SpecialOffer;

public class OffersUpdatedEvent {

	public final SpecialOffer getOffer() {
		return offer;
	}

	private final SpecialOffer offer;

	public OffersUpdatedEvent(SpecialOffer offer) {
		this.offer = offer;
	}
}
