package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the AssetService held by the given module; create and the constructor
 * build the same thing.
 */
public final class AssetServiceFactory implements Factory<AssetService> {
  private final ApiModule module;

  public AssetServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AssetService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    AssetService service = module.assetService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<AssetService> create(ApiModule module) {
    return new AssetServiceFactory(module);
  }
}
