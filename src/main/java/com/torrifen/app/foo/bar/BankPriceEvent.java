/*
 * An event that carries one BankPrice, read back with getPrice.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

public class BankPriceEvent {

    BankPrice price;

    public BankPriceEvent(BankPrice price) {
        this.price = price;
    }

    public BankPrice getPrice() {
        return price;
    }
}
