package com.torrifen.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.DashboardViewPager;
import com.torrifen.app.mainviews.RegisterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameServerTest {

    @Test
    public void guestSignUpSavesTheAccountAndOpensTheDashboard() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout content = (FrameLayout) activity.findViewById(R.id.content);
        assertTrue(content.getChildAt(0) instanceof RegisterView);

        activity.findViewById(R.id.sign_up_guest).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertNotNull(Preferences.getString(PrefKey.AUTH_TOKEN));
        assertTrue(Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((FrameLayout) main.findViewById(R.id.content)).getChildAt(0) instanceof DashboardViewPager);
    }
}
