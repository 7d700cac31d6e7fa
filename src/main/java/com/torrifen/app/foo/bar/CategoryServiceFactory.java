package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the CategoryService held by the given module; create and the constructor
 * build the same thing.
 */
public final class CategoryServiceFactory implements Factory<CategoryService> {
  private final ApiModule module;

  public CategoryServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    CategoryService service = module.categoryService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<CategoryService> create(ApiModule module) {
    return new CategoryServiceFactory(module);
  }
}
