/*
 * Shows six player skills, each in its own progress view, and refreshes them from a
 * PlayerInfoModel in bindPlayerInfo. During setup, every skill view gets a position_tag naming its
 * skill and a click listener pointing at this fragment. This class declares no onClick, so those
 * clicks go to the handler inherited from AbstractDashboardFragment, which can tell the skills
 * apart by the tag. Each bind step sets the skill type, the truncated level text with the raw
 * value, and the upgrade cost. Only the tycoon and lawyer costs are also saved to Preferences.
 */
package com.torrifen.app.mainviews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.customviews.SkillProgressView;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.Skill;

public class DashboardSkillsFragment extends AbstractDashboardFragment {

    @InjectView(R.id.dashboard_skill_tycoon)
    SkillProgressView skillTycoon;
    @InjectView(R.id.dashboard_skill_lawyer)
    SkillProgressView skillLawyer;
    @InjectView(R.id.dashboard_skill_innovator)
    SkillProgressView skillInnovator;
    @InjectView(R.id.dashboard_skill_landlord)
    SkillProgressView skillLandlord;
    @InjectView(R.id.dashboard_skill_accountant)
    SkillProgressView skillAccountant;
    @InjectView(R.id.dashboard_skill_speculator)
    SkillProgressView skillSpeculator;


    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        // setupViews runs after the superclass has created the view, because it uses the injected
        // skill views.
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        return setupViews(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dashboard_skills;
    }

    private View setupViews(final View result) {
        setSkillClickListeners();
        setSkillTags();
        return result;
    }

    /**
     * The tag strings are the only thing that tells one skill view from another once a click
     * reaches the shared listener.
     */
    private void setSkillTags() {
        skillTycoon.setTag(
                R.string.position_tag,
                "tycoon"
        );
        skillLawyer.setTag(
                R.string.position_tag,
                "lawyer"
        );
        skillInnovator.setTag(
                R.string.position_tag,
                "innovator"
        );
        skillLandlord.setTag(
                R.string.position_tag,
                "landlord"
        );
        skillAccountant.setTag(
                R.string.position_tag,
                "accountant"
        );
        skillSpeculator.setTag(
                R.string.position_tag,
                "speculator"
        );
    }

    protected void setSkillClickListeners() {
        skillTycoon.setOnClickListener(this);
        skillLawyer.setOnClickListener(this);
        skillInnovator.setOnClickListener(this);
        skillLandlord.setOnClickListener(this);
        skillAccountant.setOnClickListener(this);
        skillSpeculator.setOnClickListener(this);
    }

    /**
     * Each skill is bound on its own, so the order of these calls does not change the result.
     */
    @Override
    protected void bindPlayerInfo(final PlayerInfoModel playerInfoModel) {
        bindTycoon(playerInfoModel);
        bindLawyer(playerInfoModel);
        bindInnovator(playerInfoModel);
        bindLandlord(playerInfoModel);
        bindAccountant(playerInfoModel);
        bindSpeculator(playerInfoModel);
    }

    private void bindTycoon(final PlayerInfoModel playerInfoModel) {
        skillTycoon.setData(Skill.TYCOON);
        // The skill value must not be null, because it is unboxed. The cast truncates toward zero,
        // so 7.8 shows "7", while the full float still goes to the progress bar.
        Float tycoon = playerInfoModel.getDetails().getSkills().getTycoon();
        skillTycoon.setProgressValue(String.valueOf((int) (float) tycoon), tycoon);
        long tycoonUpgrade = playerInfoModel.getSkillUpgradeCosts().getTycoon();
        // The cost is stored before it is displayed, so the saved preference matches what the view
        // shows.
        Preferences.putLong(PrefKey.TYCOON_UPGRADE_COST, tycoonUpgrade);
        skillTycoon.setBuyCost(tycoonUpgrade);
    }

    private void bindLawyer(final PlayerInfoModel playerInfoModel) {
        skillLawyer.setData(Skill.LAWYER);
        Float lawyer = playerInfoModel.getDetails().getSkills().getLawyer();
        skillLawyer.setProgressValue(String.valueOf((int) (float) lawyer), lawyer);
        // Stored under its own key, like the tycoon cost, before it is shown.
        long lawyerUpgrade = playerInfoModel.getSkillUpgradeCosts().getLawyer();
        Preferences.putLong(PrefKey.LAWYER_UPGRADE_COST, lawyerUpgrade);
        skillLawyer.setBuyCost(lawyerUpgrade);
    }

    private void bindInnovator(final PlayerInfoModel playerInfoModel) {
        skillInnovator.setData(Skill.INNOVATOR);
        Float innovator = playerInfoModel.getDetails().getSkills().getInnovator();
        // Shown as a reduction: a value of 12.6 becomes "-12%".
        skillInnovator.setProgressValue(String.format(
                "-%d%%",
                ((int) (float) innovator)
        ), innovator);
        Long innovatorCost = playerInfoModel.getSkillUpgradeCosts().getInnovator();
        skillInnovator.setBuyCost(innovatorCost);
    }

    private void bindLandlord(final PlayerInfoModel playerInfoModel) {
        skillLandlord.setData(Skill.LANDLORD);
        Float landlord = playerInfoModel.getDetails().getSkills().getLandlord();
        // Shown as an increase: 5.0 becomes "+5%". The accountant and speculator views use the
        // same format below.
        skillLandlord.setProgressValue(String.format(
                "+%d%%",
                ((int) (float) landlord)
        ), landlord);
        // Unlike the tycoon and lawyer costs, this cost is only shown and not saved to
        // Preferences.
        Long landlordCost = playerInfoModel.getSkillUpgradeCosts().getLandlord();
        skillLandlord.setBuyCost(landlordCost);
    }

    private void bindAccountant(final PlayerInfoModel playerInfoModel) {
        skillAccountant.setData(Skill.ACCOUNTANT);
        Float accountant = playerInfoModel.getDetails().getSkills().getAccountant();
        // A value of 9.9 becomes "+9%", since the cast drops the fraction instead of rounding.
        skillAccountant.setProgressValue(String.format(
                "+%d%%",
                (int) (float) accountant
        ), accountant);
        Long accountantCost = playerInfoModel.getSkillUpgradeCosts().getAccountant();
        skillAccountant.setBuyCost(accountantCost);
    }

    private void bindSpeculator(final PlayerInfoModel playerInfoModel) {
        skillSpeculator.setData(Skill.SPECULATOR);
        Float speculator = playerInfoModel.getDetails().getSkills().getSpeculator();
        // Same truncate-then-format step as landlord and accountant; a value of 0.4 shows "+0%".
        skillSpeculator.setProgressValue(String.format(
                "+%d%%",
                ((int) (float) speculator)
        ), speculator);
        Long speculatorCost = playerInfoModel.getSkillUpgradeCosts().getSpeculator();
        skillSpeculator.setBuyCost(speculatorCost);
    }

}
