/*
 * Declares one object-to-object conversion that implementations supply.
 */
package com.torrifen.app.foo.bar;

public interface Transformer {
    Object transform(Object param);
}
