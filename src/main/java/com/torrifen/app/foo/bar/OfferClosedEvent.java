/*
 * Serializable with no fields, so it can go into a Bundle or Intent as it is.
 */
package com.torrifen.app.foo.bar;

import java.io.Serializable;

public class OfferClosedEvent implements Serializable {

}
