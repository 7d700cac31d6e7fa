/*
 * Holds the API version path prefix as an implicit public static final constant.
 */
package com.torrifen.app.foo.bar;

interface ApiBase
{
    String apiPrefix = "/v1";
}
