/*
 * Shows the app version and offers two actions, feedback by e-mail and the game's web page. Each
 * action starts an intent from the view's context.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.AppInfo;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;

/**
 * About the game: its version, feedback by e-mail and the game's web page.
 */
public class AboutView extends BaseView<BasePresenter> {

    @InjectView(R.id.about_version)
    TextView version;

    public AboutView(Context context) {
        super(context, null, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_about;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen is static, so BaseView gets no presenter and only the click handlers act.
        return null;
    }

    @Override
    protected void initViews() {
        // The version is formatted into a string resource template once, when the views are set
        // up.
        version.setText(getString(R.string.about_version, AppInfo.VERSION));
    }

    @OnClick(R.id.about_feedback)
    void sendFeedback() {
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        getContext().startActivity(Intents.feedbackEmailIntent());
    }

    @OnClick(R.id.about_web_page)
    void openWebPage() {
        getContext().startActivity(Intents.webViewIntent(getContext(), getString(R.string.about_web_page_url)));
    }
}
