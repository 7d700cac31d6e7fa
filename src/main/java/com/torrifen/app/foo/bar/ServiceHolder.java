/*
 * Exposes services and managers as public fields so an injector can assign them directly; two
 * pairs share a type, with service and loginApi both ApiClient and repository and playerApi both
 * PlayerService.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Inject;

/**
 * Holds injected services for code outside the injection scope.
 */
public class ServiceHolder {
    /**
     * Only this field and repository are set by ShopMembersInjector.
     */
    @Inject
    public ApiClient service;
    @Inject
    public PlayerService repository;

    /**
     * The fourteen fields below are filled in by ServiceHolderMembersInjector.
     */
    @Inject
    public PlayerService playerApi;
    @Inject
    public BankService bankService;
    @Inject
    public ApiClient loginApi;
    @Inject
    public AssetService assetsApi;
    @Inject
    public UpgradeService upgradeService;
    @Inject
    public CompetitionService socialApi;
    @Inject
    public CommonService apiService;
    @Inject
    public PropertyService propertiesApi;
    @Inject
    public MarketplaceService marketplaceService;
    @Inject
    public OfferService offersApi;
    @Inject
    public DataHolder dataHolder;
    @Inject
    public CategoryManager categoryManager;
    @Inject
    public ErrorsManager errorsManager;
    @Inject
    public AnalyticsManager analytics;

    public void reset() {

    }
}
