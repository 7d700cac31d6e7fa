package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the MarketplaceService held by the given module; create and the constructor
 * build the same thing.
 */
public final class MarketplaceServiceFactory implements Factory<MarketplaceService> {
  private final ApiModule module;

  public MarketplaceServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MarketplaceService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    MarketplaceService service = module.marketplaceService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<MarketplaceService> create(ApiModule module) {
    return new MarketplaceServiceFactory(module);
  }
}
