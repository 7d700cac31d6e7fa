/*
 * Sets a GambleManager's gambleService from the provider given at construction, asking that
 * provider on every injection; create is the same as calling the constructor.
 */
package com.torrifen.app.foo.bar;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GambleManagerMembersInjector implements MembersInjector<GambleManager> {
  private final Provider<GambleService> gambleServiceProvider;

  public GambleManagerMembersInjector(Provider<GambleService> gambleServiceProvider) {
    assert gambleServiceProvider != null;
    this.gambleServiceProvider = gambleServiceProvider;
  }

  @Override
  public void injectMembers(GambleManager instance) {
    // A null target fails with a NullPointerException, and nothing is read from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gambleService = gambleServiceProvider.get();
  }

  public static MembersInjector<GambleManager> create(Provider<GambleService> gambleServiceProvider) {
    return new GambleManagerMembersInjector(gambleServiceProvider);
  }
}
