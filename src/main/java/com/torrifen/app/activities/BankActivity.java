package com.torrifen.app.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BankRefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * The bank on a screen of its own; its refresh menu item asks the bank list to reload.
 */
public class BankActivity extends BaseActivity {

    @Override
    protected int layout() {
        return R.layout.activity_bank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bank_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bank_refresh) {
            EventBus.getDefault().post(new BankRefreshEvent());
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getFeedbackName() {
        return "Bank";
    }
}
