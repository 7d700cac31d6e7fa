package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.AppController;

import java.util.Locale;

/**
 * Translates names that the server sends in English: a name has a translation when a string
 * resource named "name_" and the name in lower case, with "_" for other characters, exists.
 */
public final class Localizer {

    private static Localizer instance;

    private final Context context;

    private Localizer(Context context) {
        this.context = context;
    }

    public static synchronized Localizer getInstance() {
        if (instance == null) {
            instance = new Localizer(AppController.getInstance());
        }
        return instance;
    }

    public String localize(String name) {
        if (MoneyFormatter.isBlank(name)) {
            return name;
        }
        String key = "name_" + name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
