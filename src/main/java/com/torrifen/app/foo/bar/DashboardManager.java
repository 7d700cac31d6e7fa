package com.torrifen.app.foo.bar;

/**
 * The application-wide object the graph hands to each dashboard page
 * (AbstractDashboardFragment.dashboardManager). Nothing is kept in it yet.
 */
public class DashboardManager {
}
