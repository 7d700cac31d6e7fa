/*
 * Carries a coin gamble's kind, amount, outcome and lottery result, with the string fields read
 * through MoneyFormatter.text.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class CoinsGambleItem {
    private String kind;
    private long amount;
    private LotteryResult lotteryResult;
    private String outcome;

    public String getKind() {
        return MoneyFormatter.text(kind);
    }

    public long getAmount() {
        return amount;
    }

    public String getOutcome() {
        return MoneyFormatter.text(outcome);
    }

    /**
     * On the first call with no result set, creates an empty LotteryResult and stores it, so later
     * calls return that same object.
     */
    public LotteryResult getLotteryResult() {
        if (lotteryResult == null) {
            lotteryResult = new LotteryResult();
        }
        return lotteryResult;
    }
}
