/*
 * Provides the app's API service objects to the injection graph, one binding per service type.
 * Each method makes a new object; the @Singleton scope lets the graph keep the first one it gets
 * for each type.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * One service of each kind, each built on its own RestAdapter interface.
 */
@Module
public class ApiModule {
    /**
     * Scoped like the others below, so every holder injected with CategoryService shares one
     * instance.
     */
    @Singleton
    @Provides
    CategoryService categoryService() {
        return new CategoryService();
    }

    @Singleton
    @Provides
    GambleService gambleService() {
        return new GambleService();
    }

    @Singleton
    @Provides
    PlayerService playerService() {
        return new PlayerService();
    }

    @Singleton
    @Provides
    BankService bankService() {
        return new BankService();
    }

    /**
     * ApiClientFactory calls this on each get and turns a null result into a NullPointerException.
     */
    @Singleton
    @Provides
    ApiClient apiClient() {
        return new ApiClient();
    }

    @Singleton
    @Provides
    AssetService assetService() {
        return new AssetService();
    }

    @Singleton
    @Provides
    UpgradeService upgradeService() {
        return new UpgradeService();
    }

    @Singleton
    @Provides
    CompetitionService competitionService() {
        return new CompetitionService();
    }

    @Singleton
    @Provides
    CommonService commonService() {
        return new CommonService();
    }

    @Singleton
    @Provides
    PropertyService propertyService() {
        return new PropertyService();
    }

    @Singleton
    @Provides
    MarketplaceService marketplaceService() {
        return new MarketplaceService();
    }

    @Singleton
    @Provides
    OfferService offerService() {
        return new OfferService();
    }
}
