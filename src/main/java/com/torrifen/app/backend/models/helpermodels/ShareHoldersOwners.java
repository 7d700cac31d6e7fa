/*
 * Lists the owners of shares in one venue. These getters write defaults back into the fields: an
 * empty venue id or owner string is replaced with " - ", and a null owner list with a new list, so
 * a value read once stays the same on later reads.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class ShareHoldersOwners {

    private String fsVenueId;
    private List<ShareHolderUser> owners;

    public String getFsVenueId() {
        if (MoneyFormatter.isEmpty(this.fsVenueId)) {
            this.fsVenueId = " - ";
        }
        return this.fsVenueId;
    }

    /**
     * Because the new list is stored, owners added to the returned list are kept.
     */
    public List<ShareHolderUser> getOwners() {
        if (this.owners == null) {
            this.owners = new ArrayList<>();
        }
        return this.owners;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing ShareHoldersOwners
     * instance.
     */
    public class ShareHolderUser {
        long shares;
        String photo;
        String playerId;
        String name;

        public ShareHolderUser() {

        }

        /**
         * Follows the same write-back rule as the outer getter, and getName and getPhoto behave
         * the same way.
         */
        public String getPlayerId() {
            if (MoneyFormatter.isEmpty(this.playerId)) {
                this.playerId = " - ";
            }
            return this.playerId;
        }

        public String getName() {
            if (MoneyFormatter.isEmpty(this.name)) {
                this.name = " - ";
            }
            return this.name;
        }

        public String getPhoto() {
            if (MoneyFormatter.isEmpty(this.photo)) {
                this.photo = " - ";
            }
            return this.photo;
        }

        public long getShares() {
            return shares;
        }
    }
}
