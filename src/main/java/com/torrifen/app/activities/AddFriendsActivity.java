/*
 * Friends screen that callers open through startActivity, which launches it for a result with
 * REFRESH_REQUEST_CODE, so the caller's onActivityResult receives that code when it closes.
 */
package com.torrifen.app.activities;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.Intents;

public class AddFriendsActivity extends BaseActivity {

    public static final int REFRESH_REQUEST_CODE = 1;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;


    public static void startActivity(Activity activity) {
        activity.startActivityForResult(Intents.addFriendsIntent(activity), REFRESH_REQUEST_CODE);
    }

    @Override
    public int layout() {
        return R.layout.activity_add_friends;
    }


    /**
     * Any selected menu item closes the screen; the default handling still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getFeedbackName() {
        return "AddFriends";
    }
}
