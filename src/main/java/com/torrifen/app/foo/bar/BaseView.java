/*
 * Base for presenter-backed screens built as layouts. Construction inflates getLayoutRes(), binds
 * views, creates the presenter, then runs initViews and afterViewCreated in that order. Attaching
 * to the window hands this view to the presenter, and detaching disconnects it. The progress bar,
 * swipe layout and empty TextView are optional and found only by their init methods. The methods
 * that need a missing one log an error instead of failing, except initSwipeRefreshLayout, which
 * throws. The lifecycle hooks do nothing here.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseView<T extends BasePresenter> extends BaseLayout implements ContentView {

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; isDetached reports the inverse.
     */
    private final AtomicBoolean attached = new AtomicBoolean(false);
    /**
     * Set once in the constructor from createPresenter and may be null; every use in this class
     * checks for null first.
     */
    public final T presenter;

    /**
     * Null until initSwipeRefreshLayout finds it.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    private CircularProgressBar progressBar;

    /**
     * Created by the first showProgress and reused by later calls.
     */
    private Dialog progressDialog;

    /**
     * Null until initEmptyView finds R.id.empty.
     */
    public TextView emptyView;

    public BaseView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // getLayoutRes and createPresenter are called from this superclass constructor, before
        // subclass field initialisers run, so overrides must not read subclass fields.
        inflate(context, getLayoutRes(), this);

        ButterKnife.inject(this);
        // The presenter is created after view binding, and initViews and afterViewCreated run
        // after both.
        presenter = createPresenter();
        initViews();
        afterViewCreated();
    }

    public BaseView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(final Context context) {
        this(context, null);
    }

    /**
     * The layout inflated into this view during construction.
     */
    protected abstract int getLayoutRes();

    /**
     * Called exactly once, from the constructor; a null result is tolerated.
     */
    protected abstract T createPresenter();

    /**
     * A missing R.id.progress_bar is only logged; after that, showLoading and hideLoading log
     * again on each call.
     */
    public void initProgressBar() {
        progressBar = (CircularProgressBar) findViewById(R.id.progress_bar);
        if (progressBar == null) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include CircularProgressBart with id R.id.progress_bar", getClass().getSimpleName()));
        }
    }

    /**
     * Unlike the other init methods, a missing view here throws right away.
     */
    public void initSwipeRefreshLayout(final int id) {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(id);
        if (isSwipeRefreshMissing()) {
            throw new RuntimeException("There is no Swipe to refresh layout inside your view layout.");
        }

    }

    private boolean isSwipeRefreshMissing() {
        return swipeRefreshLayout == null;
    }

    @Override
    public void showProgress() {
        // The dialog is built once, with no title, a transparent background and no cancel on
        // outside touch; later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new Dialog(getContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(R.layout.action_progress_bar);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever built or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void initEmptyView() {
        emptyView = (TextView) findViewById(R.id.empty);
        if (emptyView == null) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include TextView with id R.id.empty and call initEmptyView", getClass().getSimpleName()));
        }
    }

    protected void initViews() {
        //override when needed
    }

    protected void afterViewCreated() {
        //override when needed
    }

    /**
     * The base always reports that it is not refreshing.
     */
    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void onLoadingStarted() {
        //override when needed
    }

    @Override
    public void onLoadingFinished() {
        //override when needed
    }

    @Override
    public void showLoading() {
        // Showing the spinner also disables swipe-to-refresh; hideLoading undoes both.
        if (progressBar == null) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include CircularProgressBart with id R.id.progress_bar and call initProgressBar", getClass().getSimpleName()));
        } else {
            progressBar.setVisibility(VISIBLE);
            disableSwipeRefresh();
        }
    }

    /**
     * A missing swipe layout is only logged here, unlike in initSwipeRefreshLayout, which throws.
     */
    private void enableSwipeRefresh() {
        if (isSwipeRefreshMissing()) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include SwipeToRefresh with id R.id.progress_bar and call initSwipeRefreshLayout", getClass().getSimpleName()));
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    private void disableSwipeRefresh() {
        if (isSwipeRefreshMissing()) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include SwipeToRefresh with id R.id.progress_bar and call initSwipeRefreshLayout", getClass().getSimpleName()));
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar == null) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include CircularProgressBart with id R.id.progress_bar and call initProgressBar", getClass().getSimpleName()));
        } else {
            progressBar.setVisibility(GONE);
            enableSwipeRefresh();
        }
    }

    @Override
    public void hideEmptyView() {
        if (!isEmptyViewMissing()) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (!isEmptyViewMissing()) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the empty view visible and puts the given text in it.
     */
    @Override
    public void showEmptyText(String text) {
        if (!isEmptyViewMissing()) {
            emptyView.setVisibility(VISIBLE);
            emptyView.setText(text);
        }
    }

    /**
     * Logs on every call that finds the view absent, so a screen that never called initEmptyView
     * writes an error for each empty-view operation.
     */
    private boolean isEmptyViewMissing() {
        if (emptyView == null) {
            Log.e(getClass().getSimpleName(), String.format("%s class should include TextView with id R.id.empty and call initEmptyView", getClass().getSimpleName()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same dialog, with no dismiss listener.
     */
    @Override
    public void showDialog(String title, String content) {
        showDialog(title, content, null);
    }

	@Override
	public void showToast(int resId, @NonNull ToastLength length) {
		// The toast duration comes from the chosen enum constant.
		length.show(getContext(), resId);
	}

    @Override
    public void showDialog(String title, String content, DialogInterface.OnDismissListener onDismissListener) {
		// Android throws BadTokenException when the context's window can no longer host a dialog,
		// such as after its activity has finished. In that case the trace is printed and no dialog
		// is shown.
		try {
			new MaterialDialog.Builder(getContext())
					.title(title)
					.content(content)
					.positiveText(getString(R.string.global_ok))
					.positiveColor(getResources().getColor(R.color.background_blue))
					.dismissListener(onDismissListener)
					.show();
		} catch(WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

    }

    @Override
    public void showBankDialog(final String content) {
        // Casts the context to Activity, so the view must have been built with an activity context
        // or a ClassCastException follows.
        AlertDialogActivity.openBankDialog((Activity) getContext(), getString(R.string.alert_title_ooops), content);
    }

    @Override
    public void setEmptyText(int resId) {
        // Sets the text but hides the view; showEmptyView or showEmptyText must follow to display
        // it.
        if (!isEmptyViewMissing()) {
            emptyView.setText(resId);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The CharSequence overload behaves the same way: it sets the text and leaves the view hidden.
     */
    public final void setEmptyText(CharSequence text) {
        if (!isEmptyViewMissing()) {
            emptyView.setText(text);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Marks the view detached and detaches the presenter before super. This mirrors attach,
        // where the presenter is reconnected after super.
        attached.set(false);
        if (presenter != null) {
            presenter.detach();
        }
        // A progress dialog left showing would leak the window.
        hideProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach hands this view to the presenter again, so a view that is detached and then
        // reattached reconnects.
        attached.set(true);
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    protected boolean isDetached() {
        return !attached.get();
    }

    public void onStart() {
        //To be overridden
    }

    public void onResume() {
        //To be overridden
    }

    public void onPause() {
        //To be overridden
    }

    public void onStop() {
        //To be overridden
    }

    /**
     * Called by the host when it drops this screen for another.
     */
    public void onDestroyView() {
        //To be overridden
    }

    /**
     * The base ignores the saved Bundle.
     */
    public void onRestoreState(Bundle savedState) {
        //To be overridden
    }

	/**
	 * Reloads the screen's content, as the main screen's refresh asks. Returns whether a reload
	 * started; screens without one return false.
	 */
	public boolean refresh() {
		return false;
	}

	/**
	 * Handles the back key; returns true when the screen consumed it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Detaches the presenter without waiting for the window. onDetachedFromWindow still calls
	 * detach again when it runs later.
	 */
	public void detachPresenter() {
		if (presenter != null) {
			presenter.detach();
		}
	}
}
