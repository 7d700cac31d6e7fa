package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the PropertyService held by the given module; create and the constructor
 * build the same thing.
 */
public final class PropertyServiceFactory implements Factory<PropertyService> {
  private final ApiModule module;

  public PropertyServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PropertyService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    PropertyService service = module.propertyService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<PropertyService> create(ApiModule module) {
    return new PropertyServiceFactory(module);
  }
}
