/*
 * Binds a MarketplaceItem into an auction card. The card shows a category image, the venue name
 * and address, the market value and its percent, the highest bid and bid count, whether the user
 * is the highest bidder, and a countdown to the auction's end. Values come from the inherited
 * computation and categoryManager objects and are formatted by MoneyFormatter. The item is stored
 * as a tag on both the card and the timer. A countdown listener set through
 * setOnCounterDownFinishListener receives the timer, so it can read back which item ended.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class MarketplaceItemView extends BaseItemView {
    @InjectView(R.id.property_item_icon)
    ImageView icon;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.property_item_name)
    TextView name;

    @InjectView(R.id.market_value_of_percent)
    TextView marketValuePercent;

    @InjectView(R.id.market_value)
    TextView marketValue;

    @InjectView(R.id.highest_bid_for_percent)
    TextView highestBidPercent;

    @InjectView(R.id.highest_bid)
    TextView highestBid;

    @InjectView(R.id.number_of_bids)
    TextView numberOfBids;

    @InjectView(R.id.timer)
    TimerTextView timer;

    @InjectView(R.id.bid_status)
    TextView bidStatus;

    @Override
    public void setData(int i, Object object) {
        bindItem(i, (MarketplaceItem) object);
    }

    public MarketplaceItemView(Context context) {
        this(context, null);
    }

    public MarketplaceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketplaceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int contentView() {
        return R.layout.view_marketplace_item;
    }

    public void bindItem(int pos, MarketplaceItem item) {
        setTag(R.string.position_tag, item);
        timer.setTag(R.string.position_tag, item);
        // Cards are reused, so the timer is stopped first; otherwise the previous item's countdown
        // would keep running into this bind.
        timer.stop();

        loadColourImage(item);
        setBidStatus(item);
        name.setText(item.getFsVenue().getName());
        // The same percent feeds both the market-value label and the highest-bid label below.
        float percent = computation.marketValuePercent(item);

        String marketValuePercentText = getString(R.string.marketplace_card_market_value_of_x,
                MoneyFormatter.format(percent), "%");
        marketValuePercent.setText(marketValuePercentText);
        address.setText(item.getFsVenue().getLocation().getDisplay());
        String marketValueText = MoneyFormatter.format(computation.marketValue(item));
        marketValue.setText(marketValueText);

        String highestBidPercentText = getString(R.string.marketplace_card_highest_bid_for_x,
                MoneyFormatter.format(percent), "%");

        highestBidPercent.setText(highestBidPercentText);
        // With no bids, the highest-bid text is cleared, so a reused card does not keep the amount
        // from the item it showed before.
        if (item.getNumBids() > 0) {
            highestBid.setText(MoneyFormatter.format(item.getHighestBid()));
        } else {
            highestBid.setText("");
        }
        numberOfBids.setText(String.valueOf(item.getNumBids()));

        // The timer was stopped above, so every bind starts the countdown to this item's end.
        timer.setTimeInMilisecond(item.getAuctionEndsIn());
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps a card that is off screen from ticking; bindItem restarts the timer
        // on the next bind.
        timer.stop();
    }

    /**
     * The highest bidder gets its label on a green background. Any other state, including having
     * bid and been outbid, shows the no-bid label on gray.
     */
    private void setBidStatus(MarketplaceItem item) {
        if (item.isHighestBidder()) {
            bidStatus.setText(getString(R.string.marketplace_card_highest_bidder));
            bidStatus.setBackgroundResource(R.color.background_green);
        } else {
            bidStatus.setText(getString(R.string.marketplace_card_no_bid));
            bidStatus.setBackgroundResource(R.color.app_gray);
        }
    }

    /**
     * The category's image name is appended to a fixed base address and loaded into the icon, with
     * a gray placeholder until the image arrives.
     */
    private void loadColourImage(MarketplaceItem item) {
        CategoryItem categoryItem = categoryManager.getCategory(item.getCategoryId());
        String colourImage = categoryItem.getColourImage();
        AppController.getInstance().picasso()
                .load("http://cdn.example/" + colourImage)
                .fit()
                .placeholder(R.drawable.ic_placeholder_gray)
                .into(icon);
    }

    /**
     * The listener goes straight to the timer, and the timer's tag, set in bindItem, identifies
     * the item when the listener fires.
     */
    public void setOnCounterDownFinishListener(TimerTextView.CountDownListener countDownFinishListener) {
        timer.setCounterDownListener(countDownFinishListener);
    }
}
