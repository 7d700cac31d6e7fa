/*
 * An empty final class with no fields, methods or annotations.
 */
package com.torrifen.app.foo.bar;

public final class EmptyModule {
}
