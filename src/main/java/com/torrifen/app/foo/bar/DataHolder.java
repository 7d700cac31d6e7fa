package com.torrifen.app.foo.bar;

/**
 * The application-wide holder that the graph hands to every screen (AbstractLandlordActivity's
 * dataHolder, ServiceHolder's dataHolder). Nothing is kept in it yet.
 */
public class DataHolder {
}
