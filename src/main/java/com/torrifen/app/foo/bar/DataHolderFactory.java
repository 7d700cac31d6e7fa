/*
 * Supplies DataHolder by calling DataModule.provideDataHolder, which creates a new object per
 * call. DoubleCheck in AppComponent keeps one instance per component.
 */
package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

public final class DataHolderFactory implements Factory<DataHolder> {
  private final DataModule module;

  public DataHolderFactory(DataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataHolder get() {  
    return provide();
  }

  public DataHolder provide() {  
    DataHolder instance = module.provideDataHolder();
    // A null result from the module throws here instead of reaching the ServiceHolder or activity
    // injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

  public static Factory<DataHolder> create(DataModule module) {  
    return new DataHolderFactory(module);
  }
}
