package com.torrifen.app.foo.bar;

public final class ShopMembersInjector implements ij {
    private final sb<ApiClient> serviceProvider;

    private final sb<PlayerService> repositoryProvider;

    @Override
    public void injectMembers(Object instance) {
        // Any other type fails here with ClassCastException before any field is set.
        injectFields((ServiceHolder)instance);
    }

    public ShopMembersInjector(sb<ApiClient> serviceProvider, sb<PlayerService> repositoryProvider) {
        // Asserts run only when assertions are enabled. Otherwise a null provider fails later, in
        // injectFields.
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
        // An explicit check gives a null instance a clear message instead of failing on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are set on every call, so injecting again replaces the earlier values.
        instance.service = serviceProvider.b();
        instance.repository = repositoryProvider.b();
    }

    public static ij<ServiceHolder> create(sb<ApiClient> serviceProvider, sb<PlayerService> repositoryProvider) {
        return new ShopMembersInjector(serviceProvider, repositoryProvider);
    }
}
