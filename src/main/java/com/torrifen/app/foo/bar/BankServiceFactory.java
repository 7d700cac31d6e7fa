package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the BankService held by the given module; create and the constructor
 * build the same thing.
 */
public final class BankServiceFactory implements Factory<BankService> {
  private final ApiModule module;

  public BankServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BankService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    BankService service = module.bankService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<BankService> create(ApiModule module) {
    return new BankServiceFactory(module);
  }
}
