/*
 * Holds the application version string as a single public constant.
 */
package com.torrifen.app.foo.bar;

public final class AppInfo {

    public static final String VERSION = "1.2.0";

}
