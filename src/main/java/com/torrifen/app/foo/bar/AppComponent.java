/*
 * Builds the app's object graph from one DataModule and one ApiModule, and fills the fields of
 * objects that are handed to it. The constructor runs initialize once. Initialize wraps every
 * module factory in DoubleCheck, so each provider keeps the first object it creates for the life
 * of this component. It then builds one members injector per injectable type from those shared
 * providers. Each inject method passes its argument to the matching injector and never creates
 * that object itself. Two AppComponent instances keep separate caches, so their singletons are
 * different objects.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import com.google.android.gms.analytics.Tracker;
import com.torrifen.app.BootReceiver;
import com.torrifen.app.activities.AbstractLandlordActivity;
import com.torrifen.app.activities.AbstractLandlordActivity_MembersInjector;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.mainviews.AbstractDashboardFragment;

public final class AppComponent implements AppInjector {
  /**
   * Every provider and injector field is assigned only in initialize, which the constructor calls.
   * So all of them are set before any inject method can read them.
   */
  private Provider<CategoryService> categoryServiceProvider;

  private MembersInjector<CategoryManager> categoryManagerMembersInjector;

  private Provider<CategoryManager> categoryManagerProvider;

  private Provider<GambleService> gambleServiceProvider;

  private Provider<PlayerService> playerServiceProvider;

  private Provider<BankService> bankServiceProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<AssetService> assetServiceProvider;

  private Provider<UpgradeService> upgradeServiceProvider;

  private Provider<CompetitionService> competitionServiceProvider;

  private Provider<CommonService> commonServiceProvider;

  private Provider<PropertyService> propertyServiceProvider;

  private Provider<MarketplaceService> marketplaceServiceProvider;

  private Provider<OfferService> offerServiceProvider;

  private Provider<DataHolder> dataHolderProvider;

  private MembersInjector<ServiceHolder> serviceHolderMembersInjector;

  private Provider<ErrorsManager> errorsManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private MembersInjector<BootReceiver> bootReceiverMembersInjector;

  private MembersInjector<GambleManager> gambleManagerMembersInjector;

  private Provider<DashboardManager> dashboardManagerProvider;

  private MembersInjector<TutorialView> tutorialViewMembersInjector;

  /**
   * Used only by analyticsManagerMembersInjector. DoubleCheck waits until the first get() before
   * it calls DataModule.provideTracker.
   */
  private Provider<Tracker> trackerProvider;

  private MembersInjector<AnalyticsManager> analyticsManagerMembersInjector;

  private Provider<GambleManager> gambleManagerProvider;

  private MembersInjector<AbstractLandlordActivity> activityMembersInjector;

  private MembersInjector<ErrorsManager> errorsManagerMembersInjector;

  private MembersInjector<AbstractDashboardFragment> fragmentMembersInjector;

  private MembersInjector<GambleScreen> gambleScreenMembersInjector;

  /**
   * Private, so Builder.build is the only way to get an instance. Build passes a builder whose two
   * modules are already non-null.
   */
  private AppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a builder with no modules set; build fills any module that is still missing.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /** Creates a new {@link AppInjector} using the default modules. */
  public static AppInjector create() {  
    // Both modules are left unset, so build creates a new DataModule and a new ApiModule.
    return builder().build();
  }

  /**
   * Order matters here. Each create call receives the provider objects held by the fields at that
   * moment, so a provider field must be assigned before any injector that takes it. For example,
   * trackerProvider is set before analyticsManagerMembersInjector, and the manager providers are
   * set before gambleScreenMembersInjector. Reordering would pass null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // DoubleCheck keeps what the factory returns: the first get() calls the factory, and later
    // calls return that same object.
    this.categoryServiceProvider = DoubleCheck.provider(CategoryServiceFactory.create(builder.apiModule));

    this.categoryManagerMembersInjector = CategoryManagerMembersInjector.create(categoryServiceProvider);

    // DataModule.provideCategoryManager calls new each time. This wrapper is what keeps one
    // CategoryManager for the whole component, shared by every injector that receives it.
    this.categoryManagerProvider = DoubleCheck.provider(CategoryManagerFactory.create(builder.dataModule));

    this.gambleServiceProvider = DoubleCheck.provider(GambleServiceFactory.create(builder.apiModule));

    this.gambleManagerProvider = DoubleCheck.provider(GambleManagerFactory.create(builder.dataModule));

    this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsManagerFactory.create(builder.dataModule));

    this.errorsManagerProvider = DoubleCheck.provider(ErrorsManagerFactory.create(builder.dataModule));

    this.dashboardManagerProvider = DoubleCheck.provider(DashboardManagerFactory.create(builder.dataModule));

    // noOp is the step for the supertype, which injects nothing. The six providers are the same
    // cached instances that other injectors receive below.
    this.gambleScreenMembersInjector = GambleScreenMembersInjector.create(
        MembersInjectors.noOp(), 
        this.categoryManagerProvider, 
        this.gambleServiceProvider, 
        this.gambleManagerProvider, 
        this.analyticsManagerProvider, 
        this.errorsManagerProvider, 
        this.dashboardManagerProvider);

    // Each ApiModule service is wrapped once and then reused by several injectors, so they all see
    // the same service object.
    this.playerServiceProvider = DoubleCheck.provider(PlayerServiceFactory.create(builder.apiModule));

    this.bankServiceProvider = DoubleCheck.provider(BankServiceFactory.create(builder.apiModule));

    this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.apiModule));

    this.assetServiceProvider = DoubleCheck.provider(AssetServiceFactory.create(builder.apiModule));

    this.upgradeServiceProvider = DoubleCheck.provider(UpgradeServiceFactory.create(builder.apiModule));

    this.competitionServiceProvider = DoubleCheck.provider(CompetitionServiceFactory.create(builder.apiModule));

    this.commonServiceProvider = DoubleCheck.provider(CommonServiceFactory.create(builder.apiModule));

    this.propertyServiceProvider = DoubleCheck.provider(PropertyServiceFactory.create(builder.apiModule));

    this.marketplaceServiceProvider = DoubleCheck.provider(MarketplaceServiceFactory.create(builder.apiModule));

    this.offerServiceProvider = DoubleCheck.provider(OfferServiceFactory.create(builder.apiModule));

    this.dataHolderProvider = DoubleCheck.provider(DataHolderFactory.create(builder.dataModule));

    // Gets fourteen providers in the order its create method declares them. Most of them are also
    // shared with the activity, boot receiver or error injectors.
    this.serviceHolderMembersInjector = ServiceHolderMembersInjector.create(
        this.playerServiceProvider, 
        this.bankServiceProvider, 
        this.apiClientProvider, 
        this.assetServiceProvider, 
        this.upgradeServiceProvider, 
        this.competitionServiceProvider, 
        this.commonServiceProvider, 
        this.propertyServiceProvider, 
        this.marketplaceServiceProvider, 
        this.offerServiceProvider, 
        this.dataHolderProvider, 
        this.categoryManagerProvider, 
        this.errorsManagerProvider, 
        this.analyticsManagerProvider);

    this.bootReceiverMembersInjector = BootReceiverMembersInjector.create(
        MembersInjectors.noOp(), this.bankServiceProvider, this.errorsManagerProvider);

    // Shares the cached GambleService with the GambleScreen and activity injectors.
    this.gambleManagerMembersInjector = GambleManagerMembersInjector.create(gambleServiceProvider);

    this.tutorialViewMembersInjector = TutorialViewMembersInjector.create(MembersInjectors.noOp(), this.upgradeServiceProvider);

    this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(builder.dataModule));

    // The AnalyticsManager from analyticsManagerProvider is built by the module with no member
    // injection. Its tracker-backed fields come only through inject(AnalyticsManager).
    this.analyticsManagerMembersInjector = AnalyticsManagerMembersInjector.create(trackerProvider);

    // The activity injector gets eight providers plus a no-op injector for the supertype; it
    // shares the cached managers and services with the other injectors.
    this.activityMembersInjector =
        AbstractLandlordActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            this.assetServiceProvider,
            this.gambleServiceProvider,
            this.playerServiceProvider,
            this.upgradeServiceProvider,
            this.categoryManagerProvider,
            this.dataHolderProvider,
            this.analyticsManagerProvider,
            this.errorsManagerProvider);

    // ErrorsManager is given the same cached AnalyticsManager that the screen and activity
    // injectors receive.
    this.errorsManagerMembersInjector = ErrorsManagerMembersInjector.create(this.analyticsManagerProvider);

    this.fragmentMembersInjector = DashboardFragmentInjector.create(MembersInjectors.noOp(), dashboardManagerProvider);
  }

  @Override
  public void inject(CategoryManager categoryManager) {  
    // Fills the fields of an object created elsewhere; this component does not keep a reference to
    // the object passed in.
    categoryManagerMembersInjector.injectMembers(categoryManager);
  }

  @Override
  public void inject(GambleScreen gambleScreen) {  
    gambleScreenMembersInjector.injectMembers(gambleScreen);
  }

  @Override
  public void inject(ServiceHolder serviceHolder) {  
    serviceHolderMembersInjector.injectMembers(serviceHolder);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {  
    bootReceiverMembersInjector.injectMembers(bootReceiver);
  }

  @Override
  public void inject(GambleManager gambleManager) {  
    gambleManagerMembersInjector.injectMembers(gambleManager);
  }

  @Override
  public void inject(TutorialView tutorialView) {  
    tutorialViewMembersInjector.injectMembers(tutorialView);
  }

  @Override
  public void inject(AnalyticsManager analyticsManager) {  
    // This is the component's route for giving an AnalyticsManager the cached Tracker. Objects
    // from analyticsManagerProvider do not get it on their own through the provider path.
    analyticsManagerMembersInjector.injectMembers(analyticsManager);
  }

  @Override
  public void inject(AbstractLandlordActivity landlordActivity) {  
    activityMembersInjector.injectMembers(landlordActivity);
  }

  @Override
  public void inject(ErrorsManager errorsManager) {  
    errorsManagerMembersInjector.injectMembers(errorsManager);
  }

  @Override
  public void inject(AbstractDashboardFragment abstractDashboardFragment) {  
    fragmentMembersInjector.injectMembers(abstractDashboardFragment);
  }

  /**
   * Collects optional module instances; modules that are not set get default instances at build
   * time.
   */
  public static final class Builder {
    private DataModule dataModule;

    private ApiModule apiModule;

    private Builder() {  
    }

    public AppInjector build() {  
      // A missing module gets a default instance here, so create() and a bare builder().build()
      // need no arguments.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The modules are read only during initialize. Changing this builder later does not affect
      // the returned component. Calling build again gives a second component that shares the same
      // module objects but has its own caches.
      return new AppComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {  
      // A null argument is rejected at once. At build time, null would otherwise mean "use a
      // default".
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {  
      // Rejected for the same reason as in dataModule: at build time, null would mean "use a
      // default".
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }
  }
}
