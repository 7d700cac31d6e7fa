package com.torrifen.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.ContentView;

/**
 * A screen with a layout of its own: sets it as the content view, binds its views, makes its
 * toolbar the action bar with the title in toolbar_title, and hands activity results to the
 * content views it holds.
 */
public abstract class BaseActivity extends AbstractLandlordActivity {

    protected abstract int layout();

    /**
     * The title shown at start; null keeps the activity's own.
     */
    protected String toolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(!isTaskRoot());
        }
        String title = toolbarTitle();
        setTitle(title != null ? title : getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(findViewById(android.R.id.content), requestCode, resultCode, data);
    }

    private static void dispatchActivityResult(View view, int requestCode, int resultCode, Intent data) {
        if (view instanceof ContentView) {
            ((ContentView) view).onActivityResult(requestCode, resultCode, data);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchActivityResult(group.getChildAt(i), requestCode, resultCode, data);
            }
        }
    }
}
