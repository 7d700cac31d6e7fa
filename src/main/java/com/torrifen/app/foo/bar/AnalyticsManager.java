/*
 * Builds analytics hits as string maps and sends them through the injected Tracker. Each public
 * method ends in send, trackEvent or trackValueEvent, which start from hit(type) to set the hit
 * type, add their own fields and hand the map to tracker.send. The tracker comes from the
 * application graph in the constructor, so the graph must exist before a manager is created.
 */
package com.torrifen.app.foo.bar;

import com.google.android.gms.analytics.Tracker;
import com.torrifen.app.AppController;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends screens, actions, events and exceptions to the analytics tracker.
 */
public class AnalyticsManager {

    @Inject
    Tracker tracker;

    public AnalyticsManager() {
        // Injection fills tracker before the constructor returns, so a new manager can send at
        // once.
        AppController.getInstance().graph().inject(this);
    }

    public void trackScreen(String name) {
        send("screenview", "&cd", name);
    }

    public void trackAction(String action) {
        trackEvent("action", action);
    }

    public void trackEvent(String category, String action) {
        Map<String, String> hit = hit("event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        tracker.send(hit);
    }

    public void trackClick(String target) {
        trackEvent("click", target);
    }

    public void logEvent(String category, String action) {
        trackEvent(category, action);
    }

    /**
     * An event with a label and a value, such as what a purchase cost.
     */
    public void trackValueEvent(String category, String action, String label, long value) {
        Map<String, String> hit = hit("event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        hit.put("&el", label);
        hit.put("&ev", String.valueOf(value));
        tracker.send(hit);
    }

    public void trackException(Throwable exception) {
        send("exception", "&exd", String.valueOf(exception));
    }

    /**
     * Used for hits that carry one field besides the type, such as the screen name or the
     * exception text.
     */
    private void send(String type, String field, String value) {
        Map<String, String> hit = hit(type);
        hit.put(field, value);
        tracker.send(hit);
    }

    private static Map<String, String> hit(String type) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", type);
        return hit;
    }
}
