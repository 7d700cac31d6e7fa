package com.torrifen.app.foo.bar;

import dagger.internal.Factory;

/**
 * Factory that hands out the CompetitionService held by the given module; create and the constructor
 * build the same thing.
 */
public final class CompetitionServiceFactory implements Factory<CompetitionService> {
  private final ApiModule module;

  public CompetitionServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompetitionService get() {
    // The module is asked again on every call; a null result is turned into an exception, never
    // returned.
    CompetitionService service = module.competitionService();
    if (service == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return service;
  }

  public static Factory<CompetitionService> create(ApiModule module) {
    return new CompetitionServiceFactory(module);
  }
}
