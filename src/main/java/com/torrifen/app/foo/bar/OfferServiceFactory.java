package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the OfferService held by the given module; create and the constructor
 * build the same thing.
 */
public final class OfferServiceFactory implements Factory<OfferService> {
  private final ApiModule module;

  public OfferServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OfferService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    OfferService service = module.offerService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<OfferService> create(ApiModule module) {
    return new OfferServiceFactory(module);
  }
}
