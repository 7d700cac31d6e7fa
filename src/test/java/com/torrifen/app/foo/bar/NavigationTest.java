/*
 * Drives the main activity through its navigation list and checks that each main screen is shown,
 * titled and reported to analytics. After a guest sign-in, the dashboard pager must be the first
 * child of the content view. The test waits for the categories preference before it clicks
 * anything. Each click must show the view class that its screen creates and set the title to that
 * list item. Last, each screen's feedback value must appear among the screen-view hits that the
 * injected tracker kept.
 */
package com.torrifen.app.foo.bar;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.torrifen.app.AppController;
import com.torrifen.app.GameServerTest;
import com.torrifen.app.R;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.mainviews.DashboardViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends GameServerTest {

    @Test
    public void everyMainScreenIsReachedFromTheNavigationAndTracked() throws Exception {
        signInAsGuest();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout content = (FrameLayout) activity.findViewById(R.id.content);
        assertTrue(content.getChildAt(0) instanceof DashboardViewPager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preferences.getString(PrefKey.CATEGORIES) != null;
            }
        });

        ListView navigation = (ListView) activity.findViewById(R.id.navigation);
        // The list must hold one item per MainScreen, because each click and title check uses the
        // screen's ordinal as the list position.
        assertEquals(MainScreen.values().length, navigation.getAdapter().getCount());
        for (MainScreen screen : MainScreen.values()) {
            shadowOf(navigation).performItemClick(screen.ordinal());
            assertEquals(screen.create(activity).getClass(), content.getChildAt(0).getClass());
            assertEquals(navigation.getAdapter().getItem(screen.ordinal()), activity.getTitle().toString());
        }

        ServiceHolder services = new ServiceHolder();
        AppController.getInstance().graph().inject(services);
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : services.analytics.tracker.getHits()) {
            // In Google Analytics hit maps, "&t" is the hit type and "&cd" the screen name.
            if ("screenview".equals(hit.get("&t"))) {
                screens.add(hit.get("&cd"));
            }
        }
        for (MainScreen screen : MainScreen.values()) {
            assertTrue(screen.getFeedback(), screens.contains(screen.getFeedback()));
        }
    }
}
