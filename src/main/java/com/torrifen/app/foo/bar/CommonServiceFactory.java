package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the CommonService held by the given module; create and the constructor
 * build the same thing.
 */
public final class CommonServiceFactory implements Factory<CommonService> {
  private final ApiModule module;

  public CommonServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CommonService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    CommonService service = module.commonService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<CommonService> create(ApiModule module) {
    return new CommonServiceFactory(module);
  }
}
