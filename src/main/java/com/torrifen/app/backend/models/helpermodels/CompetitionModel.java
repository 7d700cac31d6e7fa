/*
 * Holds a competition's name, message and ranking list, reading the strings through
 * MoneyFormatter.text.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class CompetitionModel extends BaseModel {
    private String name;
    private String message;
    private List<RankingItem> ranking;

    public String getName() {
        return MoneyFormatter.text(this.name);
    }

    public String getMessage() {
        return MoneyFormatter.text(this.message);
    }

    /**
     * When ranking is null, a new empty list is returned on each call and not stored, so items
     * added to it are lost.
     */
    public List<RankingItem> getRanking() {
        return ranking != null ? ranking : new ArrayList<RankingItem>();
    }

}
