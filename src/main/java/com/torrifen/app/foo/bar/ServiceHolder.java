package com.torrifen.app.foo.bar;

/**
 * Holds injected services for code outside the injection scope.
 */
public class ServiceHolder {
    /**
     * Filled in by ShopMembersInjector.injectFields. This class never assigns it.
     */
    @rz
    public ApiClient service;
    @rz
    public PlayerService repository;

    /**
     * Does nothing, so injected fields keep their values.
     */
    public void reset() {

    }
}
