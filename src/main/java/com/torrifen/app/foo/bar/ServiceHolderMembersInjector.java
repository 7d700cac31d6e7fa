/*
 * Fills all fourteen service fields of a ServiceHolder, such as a ServiceBase, from the fourteen
 * providers it was made with. Nothing is fetched at construction. Each injectMembers call asks
 * every provider again, so whether two holders share an instance depends only on the providers.
 * Fields are set one at a time in declaration order. If a provider throws, the fields before it
 * are already set and the later ones keep their old values. create and the constructor do the same
 * thing.
 */
package com.torrifen.app.foo.bar;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceHolderMembersInjector implements MembersInjector<ServiceHolder> {
  /**
   * Each provider is held for the injector's whole life and is read only inside injectMembers.
   */
  private final Provider<PlayerService> playerApiProvider;
  private final Provider<BankService> bankServiceProvider;
  private final Provider<ApiClient> loginApiProvider;
  private final Provider<AssetService> assetsApiProvider;
  private final Provider<UpgradeService> upgradeServiceProvider;
  private final Provider<CompetitionService> socialApiProvider;
  private final Provider<CommonService> apiServiceProvider;
  private final Provider<PropertyService> propertiesApiProvider;
  private final Provider<MarketplaceService> marketplaceServiceProvider;
  private final Provider<OfferService> offersApiProvider;
  private final Provider<DataHolder> dataHolderProvider;
  private final Provider<CategoryManager> categoryManagerProvider;
  private final Provider<ErrorsManager> errorsManagerProvider;
  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Arguments are matched by position, so callers must pass them in this order. The asserts only
   * run when assertions are enabled; otherwise a null provider is stored and fails with
   * NullPointerException on the first injection instead.
   */
  public ServiceHolderMembersInjector(Provider<PlayerService> playerApiProvider, Provider<BankService> bankServiceProvider, Provider<ApiClient> loginApiProvider, Provider<AssetService> assetsApiProvider, Provider<UpgradeService> upgradeServiceProvider, Provider<CompetitionService> socialApiProvider, Provider<CommonService> apiServiceProvider, Provider<PropertyService> propertiesApiProvider, Provider<MarketplaceService> marketplaceServiceProvider, Provider<OfferService> offersApiProvider, Provider<DataHolder> dataHolderProvider, Provider<CategoryManager> categoryManagerProvider, Provider<ErrorsManager> errorsManagerProvider, Provider<AnalyticsManager> analyticsProvider) {
    assert playerApiProvider != null;
    this.playerApiProvider = playerApiProvider;
    assert bankServiceProvider != null;
    this.bankServiceProvider = bankServiceProvider;
    assert loginApiProvider != null;
    this.loginApiProvider = loginApiProvider;
    assert assetsApiProvider != null;
    this.assetsApiProvider = assetsApiProvider;
    assert upgradeServiceProvider != null;
    this.upgradeServiceProvider = upgradeServiceProvider;
    assert socialApiProvider != null;
    this.socialApiProvider = socialApiProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert propertiesApiProvider != null;
    this.propertiesApiProvider = propertiesApiProvider;
    assert marketplaceServiceProvider != null;
    this.marketplaceServiceProvider = marketplaceServiceProvider;
    assert offersApiProvider != null;
    this.offersApiProvider = offersApiProvider;
    assert dataHolderProvider != null;
    this.dataHolderProvider = dataHolderProvider;
    assert categoryManagerProvider != null;
    this.categoryManagerProvider = categoryManagerProvider;
    assert errorsManagerProvider != null;
    this.errorsManagerProvider = errorsManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(ServiceHolder instance) {
    // A null target is rejected before any provider is called, so no service is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line calls get() again, so injecting two holders makes two requests of every provider.
    instance.playerApi = playerApiProvider.get();
    instance.bankService = bankServiceProvider.get();
    instance.loginApi = loginApiProvider.get();
    instance.assetsApi = assetsApiProvider.get();
    instance.upgradeService = upgradeServiceProvider.get();
    instance.socialApi = socialApiProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.propertiesApi = propertiesApiProvider.get();
    instance.marketplaceService = marketplaceServiceProvider.get();
    instance.offersApi = offersApiProvider.get();
    instance.dataHolder = dataHolderProvider.get();
    instance.categoryManager = categoryManagerProvider.get();
    instance.errorsManager = errorsManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Same as calling the constructor, with the result typed as the MembersInjector interface.
   */
  public static MembersInjector<ServiceHolder> create(Provider<PlayerService> playerApiProvider, Provider<BankService> bankServiceProvider, Provider<ApiClient> loginApiProvider, Provider<AssetService> assetsApiProvider, Provider<UpgradeService> upgradeServiceProvider, Provider<CompetitionService> socialApiProvider, Provider<CommonService> apiServiceProvider, Provider<PropertyService> propertiesApiProvider, Provider<MarketplaceService> marketplaceServiceProvider, Provider<OfferService> offersApiProvider, Provider<DataHolder> dataHolderProvider, Provider<CategoryManager> categoryManagerProvider, Provider<ErrorsManager> errorsManagerProvider, Provider<AnalyticsManager> analyticsProvider) {
    return new ServiceHolderMembersInjector(playerApiProvider, bankServiceProvider, loginApiProvider, assetsApiProvider, upgradeServiceProvider, socialApiProvider, apiServiceProvider, propertiesApiProvider, marketplaceServiceProvider, offersApiProvider, dataHolderProvider, categoryManagerProvider, errorsManagerProvider, analyticsProvider);
  }
}
