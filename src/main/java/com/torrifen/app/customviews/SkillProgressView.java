/*
 * Displays one Skill as a label, a bracketed description, bonus text, a progress bar and a
 * buy-cost button. setData fills the fixed parts and sets the bar maximum; setProgressValue and
 * setBuyCost update the current value and price separately. The buy button holds the skill name
 * under position_tag and the cost under cost_tag. setOnClickListener sends clicks only to that
 * button, so a handler can read both tags from the clicked view.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.Skill;

public class SkillProgressView extends BaseView<BasePresenter> {

    @InjectView(R.id.skill_label)
    TextView skillLabel;

    @InjectView(R.id.skill_description)
    TextView skillDescription;

    @InjectView(R.id.skill_bonus_value)
    TextView skillBonusValue;

    @InjectView(R.id.skill_progress)
    ProgressBar skillProgress;

    @InjectView(R.id.skill_progress_value)
    TextView skillProgressValue;

    @InjectView(R.id.skill_buy_cost)
    ButtonTitleNumberIcon skillBuyCost;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, and nothing in this view uses one.
        return null;
    }

    public SkillProgressView(Context context) {
        this(context, null);
    }

    public SkillProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_skill_progress_2;
    }

    @Override
    protected void initViews() {

    }

    public void setData(final Skill element) {
        setLabel(element.getTitle());
        setDescription(element.getDescription());
        // The threshold is rounded to an int for the bar maximum, so 99.5 becomes 100.
        setMax(element.getThreshold());
        setBonusValue(element.getBonus());

        // The skill's name() string, not an index, identifies what the buy button buys.
        skillBuyCost.setTag(R.string.position_tag, element.name());
    }

    public void setProgressValue(final String value, final float progressBarValue) {
        skillProgressValue.setText(value);
        // Rounded the same way as the maximum; ProgressBar clamps values outside 0..max.
        skillProgress.setProgress(Math.round(progressBarValue));
    }

    /**
     * Set skill up cost (buy cost)
     *
     * @param cost cost
     */
    public void setBuyCost(final long cost) {
        skillBuyCost.setText(MoneyFormatter.formatMoney(cost));
        // Stored as a boxed Long, so handlers must cast the tag back to Long.
        skillBuyCost.setTag(R.string.cost_tag, cost);
    }

    private void setMax(final float max) {
        skillProgress.setMax(Math.round(max));
    }

    private void setLabel(final String label) {
        skillLabel.setText(label);
    }

    private void setDescription(final String description) {
        // Wraps the text in brackets, so "Faster sales" shows as "(Faster sales)" and a null
        // description shows as "(null)".
        skillDescription.setText(String.format("(%s)", description));
    }

    private void setBonusValue(final String skillBonus) {
        skillBonusValue.setText(skillBonus);
    }


    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        skillBuyCost.setOnClickListener(l);
    }
}
