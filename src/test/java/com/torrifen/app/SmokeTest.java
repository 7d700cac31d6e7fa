package com.torrifen.app;

import android.widget.ListView;

import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void startsSignedOut() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startsSignedIn() {
        Preferences.put(PrefKey.AUTH_TOKEN, "t");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView nav = (ListView) c.get().findViewById(R.id.navigation);
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            System.out.println("SCREEN " + i);
            shadowOf(nav).performItemClick(i);
        }
    }
}
