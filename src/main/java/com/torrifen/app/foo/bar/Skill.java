/*
 * Lists six skills, each with a title, a description, a threshold and a bonus label, all read
 * through getters. Titles and descriptions are taken from Android string resources when the enum
 * class initializes. So AppController.getInstance() must already return a usable context the first
 * time any Skill is touched, and the text stays fixed after that.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.AppController;
import com.torrifen.app.R;

public enum Skill {

    /**
     * TYCOON alone passes its description through MoneyFormatter.format and has threshold 500. The
     * others use 50.
     */
    TYCOON(
            AppController.getInstance().getString(R.string.dashboard_skill_tycoon),
            MoneyFormatter.format(MoneyFormatter.getString(R.string.dashboard_skill_tycoon_desc)),
            500,
            "+10"
    ),
    /**
     * The bonus is kept as display text such as "+1"; nothing in this enum parses it as a number.
     */
    LAWYER(
            AppController.getInstance().getString(R.string.dashboard_skill_lawyer),
            AppController.getInstance().getString(R.string.dashboard_skill_lawyer_desc),
            50,
            "+1"
    ),
    INNOVATOR(
            AppController.getInstance().getString(R.string.dashboard_skill_innovator),
            AppController.getInstance().getString(R.string.dashboard_skill_innovator_desc),
            50,
            "-1%"
    ),
    LANDLORD(
            AppController.getInstance().getString(R.string.dashboard_skill_landlord),
            AppController.getInstance().getString(R.string.dashboard_skill_landlord_desc),
            50,
            "+1%"
    ),
    ACCOUNTANT(
            AppController.getInstance().getString(R.string.dashboard_skill_accountant),
            AppController.getInstance().getString(R.string.dashboard_skill_accountant_desc),
            50,
            "-1%"
    ),
    SPECULATOR(
            AppController.getInstance().getString(R.string.dashboard_skill_speculator),
            AppController.getInstance().getString(R.string.dashboard_skill_speculator_desc),
            50,
            "+1%"
    );

    /**
     * The constructor is the only code here that sets these fields; no method in this enum changes
     * them afterwards.
     */
    private String title;
    private String description;
    private long threshold;
    private String bonus;

    Skill(String title, String description, long threshold, String bonus) {
        this.title = title;
        this.description = description;
        this.threshold = threshold;
        this.bonus = bonus;
    }

    /**
     * Each getter returns its stored value directly. Title and description are in whatever
     * resource configuration was active when the class initialized.
     */
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBonus() {
        return bonus;
    }

    public long getThreshold() {
        return threshold;
    }
}
