/*
 * Fills the injected categoryService field of a CategoryManager from a Provider, calling
 * provider.get() once per injectMembers call. create returns a new injector of this kind, and a
 * null instance fails with NullPointerException before anything is set.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class CategoryManagerMembersInjector implements MembersInjector<CategoryManager> {
  private final Provider<CategoryService> provider;

  public CategoryManagerMembersInjector(Provider<CategoryService> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(CategoryManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.categoryService = provider.get();
  }

  public static MembersInjector<CategoryManager> create(Provider<CategoryService> provider) {  
    return new CategoryManagerMembersInjector(provider);
  }
}
