package com.torrifen.app.foo.bar;

import javax.inject.Inject;

/**
 * Holds injected services for code outside the injection scope.
 */
public class ServiceHolder {
    /**
     * Filled in by ShopMembersInjector.injectFields. This class never assigns it.
     */
    @Inject
    public ApiClient service;
    @Inject
    public PlayerService repository;

    /**
     * Does nothing, so injected fields keep their values.
     */
    public void reset() {

    }
}
