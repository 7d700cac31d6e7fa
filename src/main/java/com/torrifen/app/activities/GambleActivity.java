package com.torrifen.app.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.foo.bar.CoinsGambleEvent;
import com.torrifen.app.foo.bar.GainedIconsView;
import com.torrifen.app.foo.bar.GambleScreen;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.LotteryResultEvent;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.FailCoinGambleView;

import de.greenrobot.event.EventBus;

/**
 * Shows the lottery result passed in, and gambles coins: a win shows the gained coins, a loss the
 * fail view.
 */
public class GambleActivity extends BaseActivity {

    @InjectView(R.id.lottery_result)
    TextView lotteryResult;

    @InjectView(R.id.gamble_button)
    Button gambleButton;

    @InjectView(R.id.gamble_outcome)
    FrameLayout outcome;

    private GambleScreen gambleScreen;

    @Override
    protected int layout() {
        return R.layout.activity_gamble;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gamble_title);
        gambleScreen = new GambleScreen(this);
        EventBus.getDefault().register(this);
        LotteryResult result = new Gson().fromJson(getIntent().getStringExtra(Intents.EXTRA_LOTTERY_RESULT), LotteryResult.class);
        EventBus.getDefault().post(new LotteryResultEvent(result));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(LotteryResultEvent event) {
        LotteryResult result = event.getResult();
        if (result == null) {
            lotteryResult.setText(R.string.gamble_no_lottery);
        } else {
            lotteryResult.setText(getString(result.isWon() ? R.string.gamble_lottery_won : R.string.gamble_lottery_lost,
                    MoneyFormatter.formatCoins(result.getAmount())));
        }
    }

    @OnClick(R.id.gamble_button)
    void gamble() {
        gambleButton.setEnabled(false);
        gambleScreen.gamble();
    }

    public void onEvent(CoinsGambleEvent event) {
        gambleButton.setEnabled(true);
        outcome.removeAllViews();
        if (event.getKind() == CoinsGambleEvent.TYPE_TEXT) {
            AlertDialogActivity.showInformDialog(this, getString(R.string.alert_title_ooops), event.getText());
            return;
        }
        CoinsGambleItem item = event.getItem();
        Preferences.put(PrefKey.PLAYER_COIN_BALANCE, Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE)
                + ("won".equals(item.getKind()) ? item.getAmount() : -item.getAmount()));
        FailCoinGambleView view = "won".equals(item.getKind()) ? new GainedIconsView(this) : new FailCoinGambleView(this);
        view.bind(item);
        outcome.addView(view);
    }

    @Override
    protected String getFeedbackName() {
        return "Gamble";
    }
}
