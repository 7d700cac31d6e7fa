package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the ApiClient held by the given module; create and the constructor
 * build the same thing.
 */
public final class ApiClientFactory implements Factory<ApiClient> {
  private final ApiModule module;

  public ApiClientFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiClient get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    ApiClient service = module.apiClient();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<ApiClient> create(ApiModule module) {
    return new ApiClientFactory(module);
  }
}
