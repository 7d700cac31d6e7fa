/*
 * Describes one contestant's player id, name, photo and balance, with the strings read through
 * MoneyFormatter.text.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class ContestantItem extends BaseModel {
    private BalanceItem balance;
    private String playerId;
    private String photo;
    private String name;


    public String getPlayerId() {
        return MoneyFormatter.text(this.playerId);
    }

    /**
     * A missing balance yields a new BalanceItem on each call that is not kept, so changes made to
     * it are not saved.
     */
    public BalanceItem getBalance() {
        return balance != null ? balance : new BalanceItem();
    }

    public String getName() {
        return MoneyFormatter.text(this.name);
    }

    public String getPhoto() {
        return MoneyFormatter.text(this.photo);
    }


}
