package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torrifen.app.AppController;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored values, one per PrefKey, in the application's shared preferences. Numbers are
 * kept as longs, whatever their type when put.
 */
public class Preferences {

    static final String FILE = "torrifen";

    private static SharedPreferences prefs() {
        return AppController.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(PrefKey key) {
        return prefs().getString(key.name(), null);
    }

    public static boolean getBoolean(PrefKey key) {
        return prefs().getBoolean(key.name(), false);
    }

    public static long getLong(PrefKey key) {
        return prefs().getLong(key.name(), 0L);
    }

    public static Set<String> getStringSet(PrefKey key) {
        return prefs().getStringSet(key.name(), new HashSet<String>());
    }

    /**
     * The value stored as JSON, or one read from an empty JSON object when none is stored.
     */
    public static <T> T getObject(PrefKey key, Class<T> type) {
        String json = getString(key);
        return new Gson().fromJson(json == null ? "{}" : json, type);
    }

    public static void put(PrefKey key, String value) {
        prefs().edit().putString(key.name(), value).apply();
    }

    public static void put(PrefKey key, boolean value) {
        prefs().edit().putBoolean(key.name(), value).apply();
    }

    public static void put(PrefKey key, long value) {
        prefs().edit().putLong(key.name(), value).apply();
    }

    public static void put(PrefKey key, Set<String> value) {
        prefs().edit().putStringSet(key.name(), value).apply();
    }

    public static void putBoolean(PrefKey key, boolean value) {
        put(key, value);
    }

    public static void putLong(PrefKey key, long value) {
        put(key, value);
    }

    public static void remove(PrefKey key) {
        prefs().edit().remove(key.name()).apply();
    }
}
