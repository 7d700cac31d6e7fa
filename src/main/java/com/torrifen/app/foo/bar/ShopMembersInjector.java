/*
 * Members injector for ServiceHolder that fills only its service and repository fields, drawing a
 * value from each Provider on every injection; create returns a new injector over the two
 * providers.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ShopMembersInjector implements MembersInjector {
    private final Provider<ApiClient> serviceProvider;

    private final Provider<PlayerService> repositoryProvider;

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a ServiceHolder fails this cast with a ClassCastException.
        injectFields((ServiceHolder)instance);
    }

    public ShopMembersInjector(Provider<ApiClient> serviceProvider, Provider<PlayerService> repositoryProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider surfaces later
        // as a NullPointerException in injectFields.
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Injects the provided services into the fields of {@code instance}.
     *
     * @param instance to have members injected
     */
    public void injectFields(ServiceHolder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.service = serviceProvider.get();
        instance.repository = repositoryProvider.get();
    }

    public static MembersInjector<ServiceHolder> create(Provider<ApiClient> serviceProvider, Provider<PlayerService> repositoryProvider) {
        return new ShopMembersInjector(serviceProvider, repositoryProvider);
    }
}
