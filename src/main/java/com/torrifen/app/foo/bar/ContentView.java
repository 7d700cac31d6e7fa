/*
 * The operations a presenter-driven screen offers: progress and loading states, empty-state text,
 * dialogs, toasts and activity results. ToastLength maps the two Toast durations to named
 * constants, and its show method builds and displays the toast.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

public interface ContentView {

	void onActivityResult(final int requestCode, final int resultCode, final Intent data);

	/**
	 * Matches View.getContext, so a View subclass meets this without extra code.
	 */
	Context getContext();

	void showProgress();

	void hideProgress();

	/**
	 * @return true if View is in refreshing state, false otherwise
	 */
	boolean isRefreshing();

	void onLoadingStarted();

	void onLoadingFinished();

	void showLoading();

	void hideLoading();

	void hideEmptyView();

	void showEmptyView();

	void setEmptyText(int resId);

	void showEmptyText(String empty_list);

	void showDialog(String title, String message);

	void showToast(int resId, @NonNull ToastLength length);

	void showDialog(String title, String message, DialogInterface.OnDismissListener listener);

	void showBankDialog(final String message);

	enum ToastLength {
		LENGTH_SHORT(Toast.LENGTH_SHORT),
		LENGTH_LONG(Toast.LENGTH_LONG);

		private final int duration;

		/**
		 * Stores the platform duration constant that show passes to Toast.makeText.
		 */
		ToastLength(int length) {
			this.duration = length;
		}

		public void show(@NonNull Context context, int resId) {
			Toast.makeText(context, resId, duration).show();
		}

		public int getDuration() {
			return duration;
		}
	}
}
