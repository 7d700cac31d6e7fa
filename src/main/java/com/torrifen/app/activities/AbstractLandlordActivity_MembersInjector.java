/*
 * Fills each injected field of AbstractLandlordActivity from its own Provider, after the injector
 * for AppCompatActivity has handled the inherited members. The nine dependencies arrive through
 * the constructor or the equivalent static create factory and are kept for the injector's
 * lifetime, so one instance can inject many activities. Every injectMembers call asks each
 * provider again, so whether a field receives a shared or a fresh object depends on the provider.
 */
package com.torrifen.app.activities;

import javax.inject.Provider;
import dagger.MembersInjector;

import android.support.v7.app.AppCompatActivity;

import com.torrifen.app.foo.bar.AssetService;
import com.torrifen.app.foo.bar.DataHolder;
import com.torrifen.app.foo.bar.CategoryManager;
import com.torrifen.app.foo.bar.ErrorsManager;
import com.torrifen.app.foo.bar.AnalyticsManager;
import com.torrifen.app.foo.bar.GambleService;
import com.torrifen.app.foo.bar.PlayerService;
import com.torrifen.app.foo.bar.UpgradeService;

public final class AbstractLandlordActivity_MembersInjector implements MembersInjector<AbstractLandlordActivity> {
  /**
   * Handles the members declared on AppCompatActivity and its supertypes, and runs before this
   * class's own fields are set.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AssetService> assetServiceProvider;
  private final Provider<GambleService> gambleServiceProvider;
  private final Provider<PlayerService> playerServiceProvider;
  private final Provider<UpgradeService> upgradeServiceProvider;
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<DataHolder> dataHolderProvider;
  private final Provider<AnalyticsManager> feedbackProvider;
  private final Provider<ErrorsManager> errorsManagerProvider;

  /**
   * The assert lines only run when Java assertions are enabled; without them a null provider is
   * stored and only fails, with a NullPointerException, on the first injectMembers call.
   */
  public AbstractLandlordActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<AssetService> assetServiceProvider, Provider<GambleService> gambleServiceProvider, Provider<PlayerService> playerServiceProvider, Provider<UpgradeService> upgradeServiceProvider, Provider<CategoryManager> categoryManagerProvider, Provider<DataHolder> dataHolderProvider, Provider<AnalyticsManager> feedbackProvider, Provider<ErrorsManager> errorsManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert assetServiceProvider != null;
    this.assetServiceProvider = assetServiceProvider;
    assert gambleServiceProvider != null;
    this.gambleServiceProvider = gambleServiceProvider;
    assert playerServiceProvider != null;
    this.playerServiceProvider = playerServiceProvider;
    assert upgradeServiceProvider != null;
    this.upgradeServiceProvider = upgradeServiceProvider;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert dataHolderProvider != null;
    this.dataHolderProvider = dataHolderProvider;
    assert feedbackProvider != null;
    this.feedbackProvider = feedbackProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
  }

  @Override
  public void injectMembers(AbstractLandlordActivity instance) {
    // A null target is rejected with an explicit message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so inherited fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    // Fields are assigned in declaration order with one get call each; if a provider throws, the
    // fields after it keep their earlier values.
    instance.assetService = assetServiceProvider.get();
    instance.gambleService = gambleServiceProvider.get();
    instance.playerService = playerServiceProvider.get();
    instance.upgradeService = upgradeServiceProvider.get();
    instance.categoryManager = categoryManagerProvider.get();
    instance.dataHolder = dataHolderProvider.get();
    instance.feedback = feedbackProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
  }

  /**
   * Static factory taking the same arguments and applying the same checks as the constructor.
   */
  public static MembersInjector<AbstractLandlordActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<AssetService> assetServiceProvider, Provider<GambleService> gambleServiceProvider, Provider<PlayerService> playerServiceProvider, Provider<UpgradeService> upgradeServiceProvider, Provider<CategoryManager> categoryManagerProvider, Provider<DataHolder> dataHolderProvider, Provider<AnalyticsManager> feedbackProvider, Provider<ErrorsManager> errorsManagerProvider) {  
      return new AbstractLandlordActivity_MembersInjector(supertypeInjector, assetServiceProvider, gambleServiceProvider, playerServiceProvider, upgradeServiceProvider, categoryManagerProvider, dataHolderProvider, feedbackProvider, errorsManagerProvider);
  }
}
