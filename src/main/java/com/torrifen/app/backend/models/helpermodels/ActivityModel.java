/*
 * Describes an activity entry about a player, with plain setters and getters that route text
 * through MoneyFormatter with fallbacks: "Player" for the name, "-1" for both ids and "-" for a
 * blank message.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.SkippedModel;

public class ActivityModel extends SkippedModel {
    private String id;
    private String name;
    private String photo;
    private String playerId;
    private String message;
    private String kind;
    private long observed;

    public String getName() {
        return MoneyFormatter.orDefault(name, "Player");
    }

    public String getPhoto() {
        return MoneyFormatter.orEmpty(photo);
    }

    public String getId() {
        return MoneyFormatter.orDefault(id, "-1");
    }

    public String getPlayerId() {
        return MoneyFormatter.orDefault(playerId, "-1");
    }

    /**
     * charAt(0) needs a non-empty message, so the isBlank check must come first.
     */
    public String getMessage() {
        if (MoneyFormatter.isBlank(message)) {
            return "-";
        }
        // Upper-cases only the first character, so "bought a hotel" becomes "Bought a hotel"; the
        // rest of the text keeps its case.
        return Character.toUpperCase(message.charAt(0)) + message.substring(1);
    }

    public String getKind() {
        return MoneyFormatter.orEmpty(kind);
    }

    public long getObserved() {
        return observed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setObserved(long observed) {
        this.observed = observed;
    }
}
