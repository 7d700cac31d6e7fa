package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torrifen.app.AppController;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text helpers: money and number formatting, string fallbacks, resource strings, and a few view
 * and store helpers.
 */
public final class MoneyFormatter {

    /**
     * The web view's initial scale, in percent.
     */
    public static final int DEFAULT_SCALE = 100;

    /**
     * The Play licence key is not part of the code: the build ships none.
     */
    private static final String BILLING_KEY = "";

    private MoneyFormatter() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static String defaultCurrencyCode() {
        try {
            return Currency.getInstance(getLocale()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }

    public static String getBillingKey() {
        return BILLING_KEY;
    }

    public static String getString(int resId, Object... args) {
        return AppController.getInstance().getString(resId, args);
    }

    /**
     * Whole numbers with grouping: 1234567 reads "1,234,567" in English.
     */
    public static String format(long value) {
        return NumberFormat.getNumberInstance(getLocale()).format(value);
    }

    /**
     * At most two decimals, none when the value is whole.
     */
    public static String format(double value) {
        NumberFormat format = NumberFormat.getNumberInstance(getLocale());
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }

    /**
     * The pattern with its arguments in the device's locale; "%%" gives "%".
     */
    public static String format(String pattern, Object... args) {
        return String.format(getLocale(), pattern, args);
    }

    public static String formatAmount(double value) {
        return format(Math.round(value));
    }

    public static String formatCash(double value) {
        return format(Math.round(value));
    }

    public static String formatCoins(long value) {
        return format(value);
    }

    public static String formatNumber(double value) {
        return format(value);
    }

    public static String formatPercent(double value) {
        return format(value);
    }

    public static String formatLabel(double value) {
        return format(value);
    }

    /**
     * An amount with the currency symbol of the device's locale.
     */
    public static String formatMoney(long value) {
        NumberFormat format = NumberFormat.getCurrencyInstance(getLocale());
        format.setMaximumFractionDigits(0);
        return format.format(value);
    }

    /**
     * The digits of the text as an amount, ignoring grouping and other characters; 0 when it has
     * none.
     */
    public static long parseAmount(CharSequence text) {
        String digits = text == null ? "" : text.toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return NumberFormat.getIntegerInstance(Locale.US).parse(digits).longValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A count-down time, "h:mm:ss" or "mm:ss".
     */
    public static String formatTime(long millis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis)));
    }

    /**
     * A duration in milliseconds as hours and minutes, "1h" or "1h 30m".
     */
    public static String formatDuration(Context context, long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        if (hours == 0) {
            return minutes + "m";
        }
        return minutes == 0 ? hours + "h" : hours + "h " + minutes + "m";
    }

    /**
     * A date given in milliseconds, relative to now ("5 minutes ago") when recent.
     */
    public static String formatDate(Context context, long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatTitle(String text) {
        return orEmpty(text).toUpperCase(getLocale());
    }

    /**
     * The text with its first letter in capitals.
     */
    public static String formatLabel(String text) {
        String value = orEmpty(text);
        return value.isEmpty() ? value : value.substring(0, 1).toUpperCase(getLocale()) + value.substring(1);
    }

    public static String formatText(String text) {
        return orEmpty(text).trim();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String orDefault(String text, String fallback) {
        return isBlank(text) ? fallback : text;
    }

    public static String text(String text) {
        return orEmpty(text);
    }

    public static String textOr(String text, String fallback) {
        return isEmpty(text) ? fallback : text;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens the store page of the given package, in the store app or else in the browser.
     */
    public static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Told when the soft keyboard opens over the view's window and when it closes.
     */
    public interface ScrollCallback {
        void onShow();

        void onHide();
    }

    /**
     * The keyboard counts as open while the visible part of the window is less than three
     * quarters of the root view's height.
     */
    public static void attachScrollCallback(final View view, final ScrollCallback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                View root = view.getRootView();
                root.getWindowVisibleDisplayFrame(visible);
                boolean open = visible.height() < root.getHeight() * 3 / 4;
                if (open != shown) {
                    shown = open;
                    if (open) {
                        callback.onShow();
                    } else {
                        callback.onHide();
                    }
                }
            }
        });
    }
}
