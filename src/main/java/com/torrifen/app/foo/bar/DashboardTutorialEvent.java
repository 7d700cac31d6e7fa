package com.torrifen.app.foo.bar;

/**
 * Asks the dashboard to show its tutorial.
 */
public final class DashboardTutorialEvent {
}
