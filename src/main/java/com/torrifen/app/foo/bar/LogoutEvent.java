/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.torrifen.app.foo.bar;

public class LogoutEvent {
}
