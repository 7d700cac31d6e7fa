/*
 * Loads a URL taken from the launching intent into a WebView with JavaScript enabled and the page
 * fitted to the screen width. Unlike the BaseActivity screens here, it sets its own content view
 * and runs injection itself.
 */
package com.torrifen.app.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.Intents;

public class WebViewActivity extends AbstractLandlordActivity {

    @InjectView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // webView is only bound after this call, so every use of it has to follow.
        ButterKnife.inject(this);

        String url = getIntent().getExtras().getString(Intents.EXTRA_WEB_VIEW_URI);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setPadding(0, 0, 0, 0);
        // The initial zoom comes from MoneyFormatter.DEFAULT_SCALE. Overview mode and wide
        // viewport, set next, let the page lay out at its own width and scale to fit.
        webView.setInitialScale(MoneyFormatter.DEFAULT_SCALE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(url);
    }

	@Override
	protected String getFeedbackName() {
		return "WebView";
	}
}
