/*
 * Holds a player's profile and account settings as plain fields read by getters. Most string
 * getters pass the field with an empty-string fallback to MoneyFormatter.textOr, while getPhoto
 * uses MoneyFormatter.text and getLang returns the raw field. The object getters never hand out
 * null: deviceTokens and skills get a fresh default on each call that is not stored, while
 * rentBoostExpiry is filled once and kept.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class Details extends BaseModel {

    private long experience;
    private String lastName;
    private int assetsLimit;
    private String firstName;
    private String photo;
    private String email;
    private String referralCode;
    private String id;
    private String currency;
    private Skills skills;
    private long lastLogin;
    private boolean canGamble;
    private List<String> deviceTokens;
    private boolean tutorialCompleted;
    private long lastCoins;
    private String fsUserId;
    private long joined;
    private boolean lastSeenCardNumber;
    private Object rentBoostExpiry;
    private boolean excludedFromLeaderboard;
    private boolean showAds;
    private String lang;

    public int getAssetsLimit() {
        return assetsLimit;
    }

    public long getLastLogin() {
        return this.lastLogin;
    }

    /**
     * The new list returned for a null field is not kept, so tokens added to it are not stored in
     * this object.
     */
    public List<String> getDeviceTokens() {
        return deviceTokens == null ? new ArrayList<String>() : deviceTokens;
    }

    public String getPhoto() {
        return MoneyFormatter.text(this.photo);
    }

    public String getEmail() {
        return MoneyFormatter.textOr(this.email, "");
    }

    public boolean isCanGamble() {
        return this.canGamble;
    }

    public String getReferralCode() {
        return MoneyFormatter.textOr(this.referralCode, "");
    }

    public String getLastName() {
        return MoneyFormatter.textOr(this.lastName, "");
    }

    public String getFirstName() {
        return MoneyFormatter.textOr(this.firstName, "");
    }

    public long getExperience() {
        return experience;
    }

    public boolean isTutorialCompleted() {
        return this.tutorialCompleted;
    }

    public String getId() {
        return MoneyFormatter.textOr(this.id, "");
    }

    public String getCurrency() {
        return MoneyFormatter.textOr(this.currency, "");
    }

    /**
     * Follows the same rule as getDeviceTokens: a default Skills is built on each call and not
     * stored.
     */
    public Skills getSkills() {
        return skills == null ? new Skills() : skills;
    }

    public long getLastCoins() {
        return lastCoins;
    }

    public String getFsUserId() {
        return MoneyFormatter.textOr(this.fsUserId, "");
    }

    public long getJoined() {
        return joined;
    }

    public boolean isLastSeenCardNumber() {
        return lastSeenCardNumber;
    }

    /**
     * Unlike the other defaults, the placeholder Object is stored on the first call, so every
     * later call returns that same instance.
     */
    public Object getRentBoostExpiry() {
        if (rentBoostExpiry == null) {
            rentBoostExpiry = new Object();
        }
        return rentBoostExpiry;
    }

    public boolean isExcludedFromLeaderboard() {
        return excludedFromLeaderboard;
    }

    /**
     * Returned without going through MoneyFormatter, so it is null when the field was never set.
     */
    public String getLang() {
        return lang;
    }

    public boolean isShowAds() {
        return showAds;
    }
}
