/*
 * Supplies CategoryManager by calling DataModule.provideCategoryManager, which creates a new
 * object per call. AppComponent wraps this factory in DoubleCheck, so only one instance is used
 * per component.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class CategoryManagerFactory implements Factory<CategoryManager> {
  private final DataModule module;

  public CategoryManagerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CategoryManager get() {  
    return provide();
  }

  public CategoryManager provide() {  
    CategoryManager instance = module.provideCategoryManager();
    // A null result from the module throws here instead of reaching the injectors that depend on
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<CategoryManager> create(DataModule module) {  
    return new CategoryManagerFactory(module);
  }
}
