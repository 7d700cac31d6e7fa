/*
 * An immutable event that carries one PropertyItem, read with getProperty.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.PropertyItem;

public class SellAssetEvent {

	private final PropertyItem property;

	public SellAssetEvent(PropertyItem property) {
		this.property = property;
	}

	public PropertyItem getProperty() {
		return property;
	}
}
