/*
 * Renders the app's start screen headlessly, with Robolectric's native graphics so that drawing
 * produces real pixels. The single test builds MainActivity and, if asked, clicks through the
 * guest confirmation, then rebuilds MainActivity from the intent that the signed-in activity
 * recorded. It gives background work time to settle and lays the window out at 480 by 800. Last,
 * it prints what the inherited texts helper collects and saves the drawing as a PNG.
 */
package com.torrifen.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: launches MainActivity against the stand-in game server, prints the
 * texts on the screen and writes target/screen.png. With -Dstart.guest=true it first plays as a
 * guest and shows the dashboard that follows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends GameServerTest {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (Boolean.getBoolean("start.guest")) {
            // A final copy is needed because the anonymous Callable captures it, while activity
            // itself is reassigned below.
            final MainActivity signIn = activity;
            signIn.findViewById(R.id.sign_up_guest).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return signIn.isFinishing();
                }
            });
            // The started MainActivity is only recorded by the shadow, so it is built from that
            // intent to reach the screen that follows sign-in.
            activity = Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        }
        // Twenty rounds, each sleeping at least 50 ms, give at least one second in total for
        // queued and asynchronous work to finish before the screen is captured.
        for (int i = 0; i < 20; i++) {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return true;
                }
            });
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 480 by 800, the bitmap's size, fixes the view bounds
        // before the texts are read and the view is drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("Screen texts:");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect; the stream closes
            // when the try block exits.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
