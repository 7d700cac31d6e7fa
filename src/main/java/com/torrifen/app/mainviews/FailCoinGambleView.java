/*
 * Shows the text for a lost coin gamble. The view has no presenter, since createPresenter returns
 * null, and its content is set only through bind.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * The outcome of a lost coin gamble; GainedIconsView shows a won one in its own layout.
 */
public class FailCoinGambleView extends BaseView<BasePresenter> {

    @InjectView(R.id.gamble_text)
    TextView gambleText;

    public FailCoinGambleView(Context context) {
        this(context, null);
    }

    public FailCoinGambleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_gamble_fail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void bind(CoinsGambleItem item) {
        // A blank outcome adds nothing, so the text never starts with an empty line. Otherwise the
        // outcome takes the first line and the amount line follows it.
        String outcome = MoneyFormatter.isBlank(item.getOutcome()) ? "" : item.getOutcome() + "\n";
        // The amount is formatted by MoneyFormatter and then put into the gamble_amount string
        // resource.
        gambleText.setText(outcome + getString(R.string.gamble_amount, MoneyFormatter.formatCoins(item.getAmount())));
    }
}
