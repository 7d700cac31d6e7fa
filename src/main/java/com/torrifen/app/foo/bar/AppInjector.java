package com.torrifen.app.foo.bar;

import javax.inject.Singleton;
import dagger.Component;

import com.torrifen.app.BootReceiver;
import com.torrifen.app.activities.AbstractLandlordActivity;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.mainviews.AbstractDashboardFragment;

@Component(modules = { DataModule.class, ApiModule.class })
@Singleton
public interface AppInjector {

    // The argument's declared type decides the overload, so every activity subclass resolves to
    // this method.
    void inject(AbstractLandlordActivity landlordActivity);

    void inject(AbstractDashboardFragment abstractDashboardFragment);

    /**
     * Injects dependencies into the fields and methods of {@code instance}, which includes injections from the base
     * class of {@code instance}.
     */
    void inject(GambleManager instance);

    void inject(AnalyticsManager instance);

    void inject(ServiceHolder instance);

    void inject(BootReceiver instance);

    /**
     * Injects dependencies into the fields and methods of {@code instance}, which includes injections from the base
     * class of {@code instance}.
     */
    void inject(ErrorsManager instance);

    /**
     * Injects dependencies into the fields and methods of {@code instance}, which includes injections from the base
     * class of {@code instance}.
     */
    void inject(GambleScreen instance);

    /**
     * Injects dependencies into the fields and methods of {@code instance}, which includes injections from the base
     * class of {@code instance}.
     */
    void inject(CategoryManager instance);

    void inject(TutorialView tutorialView);

    final class Creator {
        /**
         * Both branches build with fresh ApiModule and DataModule instances, so isDebug does not
         * change the result. Each call yields a new component with its own singletons.
         */
        public static AppInjector create(boolean isDebug) {
            if(isDebug){
                return AppComponent
                        .builder()
                        .apiModule(new ApiModule())
                        .dataModule(new DataModule())
                        .build();
            } else {
                return AppComponent
                        .builder()
                        .apiModule(new ApiModule())
                        .dataModule(new DataModule())
                        .build();
            }
        }
    }
}
