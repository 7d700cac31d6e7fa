/*
 * Fills the injectable fields of a TutorialView. It first runs the injector for the RelativeLayout
 * supertype, then sets tutorialService from the provider.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Provider;
import dagger.MembersInjector;

import android.widget.RelativeLayout;

import com.torrifen.app.customviews.TutorialView;

public final class TutorialViewMembersInjector implements MembersInjector<TutorialView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<UpgradeService> tutorialServiceProvider;

  public TutorialViewMembersInjector(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<UpgradeService> tutorialServiceProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later on use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert tutorialServiceProvider != null;
    this.tutorialServiceProvider = tutorialServiceProvider;
  }

  @Override
  public void injectMembers(TutorialView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get() runs on every injection, so whether instances share one service depends on
    // the provider's binding.
    instance.tutorialService = tutorialServiceProvider.get();
  }

  public static MembersInjector<TutorialView> create(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<UpgradeService> tutorialServiceProvider) {
      return new TutorialViewMembersInjector(supertypeInjector, tutorialServiceProvider);
  }
}
