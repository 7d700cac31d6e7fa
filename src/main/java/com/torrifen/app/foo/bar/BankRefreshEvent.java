package com.torrifen.app.foo.bar;

/**
 * Asks the bank list to reload (the bank screen's refresh menu item).
 */
public final class BankRefreshEvent {
}
