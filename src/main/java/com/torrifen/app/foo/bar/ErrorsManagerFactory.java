/*
 * Supplies ErrorsManager by calling DataModule.provideErrorsManager, which creates a new object
 * per call. AppComponent wraps this factory in DoubleCheck, so one instance is shared.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class ErrorsManagerFactory implements Factory<ErrorsManager> {
  private final DataModule module;

  public ErrorsManagerFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorsManager get() {  
    return provide();
  }

  public ErrorsManager provide() {  
    ErrorsManager instance = module.provideErrorsManager();
    // A null result from the module throws here instead of reaching the injectors that depend on
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<ErrorsManager> create(DataModule module) {  
    return new ErrorsManagerFactory(module);
  }
}
