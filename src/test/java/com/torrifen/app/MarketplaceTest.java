/*
 * Tests the marketplace and estate-agent offer screens against the game server: the auction cards,
 * search and sort on the list, bids placed from the details screen, and an offer accepted from its
 * own screen. A guest past the tutorial signs in before every test; openMarketplace then starts
 * MainActivity, opens the marketplace screen and waits until its list holds as many cards as the
 * server's marketplace call returns. Details screens are built from the intents MainActivity
 * records, and their results are handed back with receiveResult so the list reloads.
 */
package com.torrifen.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.MarketplaceDetailsActivity;
import com.torrifen.app.activities.OfferDetailsActivity;
import com.torrifen.app.activities.PlayersPortfolioActivity;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MarketplaceDataEvent;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarketplaceTest extends GameServerTest {

    /**
     * Set by signIn, openMarketplace or a test and read by the helpers; recycler is the list of
     * the screen opened last.
     */
    private String token;
    private MainActivity main;
    private RecyclerView recycler;

    @Before
    public void signIn() throws Exception {
        token = signInPastTutorial();
    }

    private void openMarketplace() throws Exception {
        main = startMain();
        recycler = (RecyclerView) open(main, MainScreen.MARKETPLACE).findViewById(R.id.recycler);
        waitForCards(marketplaceSize());
    }

    private int marketplaceSize() throws Exception {
        return call("GET", "v1/marketplace", token).getAsJsonArray("response").size();
    }

    private void waitForCards(int count) throws Exception {
        waitForRows(recycler, count);
    }

    /**
     * Finds a venue's auction in the server's current marketplace by its fsVenue id and turns it
     * into the app's model with Gson, so tests see the server's state; fails if no auction has
     * that venue.
     */
    private MarketplaceItem auctionOf(String venueId) throws Exception {
        JsonArray items = call("GET", "v1/marketplace", token).getAsJsonArray("response");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().getAsJsonObject("fsVenue").get("id").getAsString().equals(venueId)) {
                return new Gson().fromJson(items.get(i), MarketplaceItem.class);
            }
        }
        throw new AssertionError(venueId);
    }

    /**
     * Opens the details of a venue's auction the way the app does and presses bid with the given
     * amount; the reply comes later, so callers wait for its dialog or read the field's error.
     */
    private MarketplaceDetailsActivity bid(String venueId, String amount) throws Exception {
        Intent intent = Intents.marketplaceDetailsIntent(RuntimeEnvironment.getApplication(), auctionOf(venueId));
        MarketplaceDetailsActivity activity = Robolectric.buildActivity(MarketplaceDetailsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.offer_edit_text)).setText(amount);
        activity.findViewById(R.id.bid_button).performClick();
        return activity;
    }

    @Test
    public void theCardsShowTheAuctionsAndABidOnTheDetailsShowsOnReturn() throws Exception {
        // A second guest buys 50 of v7 and puts 50 up for auction, adding a card to the list.
        String seller = call("POST", "v1/register_anonymous", null).getAsJsonObject("response").get("anonymousToken").getAsString();
        call("GET", "v1/assets/v7/buy/50", seller);
        call("GET", "v1/marketplace/ask/v7/50", seller);
        openMarketplace();
        assertTrue(texts(recycler).contains("Harbour Cafe"));
        View card = rowWith(recycler, "Canal Pizza");
        // A six-hour auction counts down from under six hours.
        assertTrue(((TextView) rowWith(recycler, "Harbour Cafe").findViewById(R.id.timer)).getText().toString().matches("0?5:\\d\\d:\\d\\d"));
        card.performClick();
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MarketplaceDetailsActivity.class.getName(), details.intent.getComponent().getClassName());

        MarketplaceDetailsActivity activity = Robolectric.buildActivity(MarketplaceDetailsActivity.class, details.intent).setup().get();
        ((EditText) activity.findViewById(R.id.offer_edit_text)).setText("9000");
        activity.findViewById(R.id.bid_button).performClick();
        waitForDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The details screen's OK result goes back to MainActivity, which reloads the list; the
        // new 9,000 bid then shows on a card.
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        waitForText(recycler, "9,000");
    }

    @Test
    public void theSearchFiltersFromThreeLettersAndTheSortOrdersTheCards() throws Exception {
        call("GET", "v1/assets/v8/buy/200", token);
        // The player's own auction of v8 is in the list before it loads.
        call("GET", "v1/marketplace/ask/v8/100", token);
        openMarketplace();
        // A screen shown again still takes the searches.
        FrameLayout content = (FrameLayout) main.findViewById(R.id.content);
        View marketplace = content.getChildAt(0);
        content.removeView(marketplace);
        content.addView(marketplace);
        int all = recycler.getAdapter().getItemCount();
        // Two letters don't filter, so the count stays at all.
        EventBus.getDefault().post(new MarketplaceDataEvent("ha"));
        assertEquals(all, recycler.getAdapter().getItemCount());
        EventBus.getDefault().post(new MarketplaceDataEvent("studio"));
        // "studio" leaves one card.
        waitForCards(1);
        assertTrue(texts(recycler).contains("Print Studio"));
        // A search with no match shows the empty text; going back below three letters hides it
        // again.
        EventBus.getDefault().post(new MarketplaceDataEvent("zzz"));
        TextView empty = (TextView) marketplace.findViewById(R.id.empty);
        assertEquals(main.getString(R.string.marketplace_no_results), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        EventBus.getDefault().post(new MarketplaceDataEvent("zz"));
        assertEquals(View.GONE, empty.getVisibility());
        // The refresh event brings back every card.
        EventBus.getDefault().post(new MarketplaceDataEvent.MarketplaceRefreshEvent());
        waitForCards(all);

        main.onOptionsItemSelected(new RoboMenuItem(R.id.sort_valuation));
        layout(recycler);
        // Starts below any valuation, so the loop checks the cards are in ascending order of
        // valuation.
        long previous = -1;
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            MarketplaceItem item = ((com.torrifen.app.foo.bar.MarketplaceAdapter) recycler.getAdapter()).getItem(i);
            assertTrue(item.getValuation().getValuation() >= previous);
            previous = item.getValuation().getValuation();
        }
    }

    @Test
    public void aBidIsPlacedAndClosesTheScreen() throws Exception {
        // A 20,000 bid on v1 is taken; after its dialog is confirmed the screen finishes with
        // RESULT_OK and the server names this player the highest bidder.
        final MarketplaceDetailsActivity activity = bid("v1", "20000");
        waitForDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(auctionOf("v1").isHighestBidder());
    }

    @Test
    public void aBidUnderTheReserveGivesTheAuctionsMessage() throws Exception {
        // A bid of 100 is refused with a message that starts "A bid must be above".
        MarketplaceDetailsActivity activity = bid("v1", "100");
        assertTrue(waitForDialog().getContentView().getText().toString().startsWith("A bid must be above"));
    }

    @Test
    public void tooLittleCashForTheBidOffersTheBank() throws Exception {
        // 900,000 is more than the player's cash.
        MarketplaceDetailsActivity activity = bid("v1", "900000");
        assertEquals(activity.getString(R.string.alert_message_not_enough_cash_to_bid), waitForDialog().getContentView().getText().toString());
    }

    @Test
    public void anEmptyBidAsksForOne() throws Exception {
        // An empty amount is caught in the field itself, as an error set on the EditText.
        MarketplaceDetailsActivity activity = bid("v1", "");
        assertEquals(activity.getString(R.string.alert_message_enter_bid),
                String.valueOf(((EditText) activity.findViewById(R.id.offer_edit_text)).getError()));
    }

    @Test
    public void anEstateAgentOfferIsAcceptedAndLeavesTheList() throws Exception {
        // The player buys 100 of v9; a second guest then offers 3,000 for a share of 50, naming
        // the player as seller through the stored PLAYER_ID.
        call("GET", "v1/assets/v9/buy/100", token);
        String buyer = call("POST", "v1/register_anonymous", null).getAsJsonObject("response").get("anonymousToken").getAsString();
        call("POST", "v1/estateagent/offer", buyer, "{\"fsVenueId\":\"v9\",\"sellerId\":\"" + Preferences.getString(PrefKey.PLAYER_ID)
                + "\",\"share\":50,\"amount\":3000}");

        main = startMain();
        recycler = (RecyclerView) open(main, MainScreen.PROPERTY_OFFER).findViewById(R.id.recycler);
        waitForCards(1);
        layout(recycler);
        // The offer card's texts, in view order.
        assertEquals(Arrays.asList("Park Florist", "Market value of 5%", "3,500", "Offer for 5%", "3,000"),
                texts(recycler.getChildAt(0)));
        recycler.getChildAt(0).performClick();
        ShadowActivity.IntentForResult offer = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OfferDetailsActivity.class.getName(), offer.intent.getComponent().getClassName());

        final OfferDetailsActivity activity = Robolectric.buildActivity(OfferDetailsActivity.class, offer.intent).setup().get();
        // The portfolio button opens PlayersPortfolioActivity.
        activity.findViewById(R.id.users_portfolio_button).performClick();
        assertEquals(PlayersPortfolioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.accept_offer_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Start of 100,000, less 7,700 for the v9 purchase, plus the 3,000 offer: 95,300.
        assertEquals(100000 - 7700 + 3000, call("GET", "v1/players/self", token).getAsJsonObject("response")
                .getAsJsonObject("statement").get("cash").getAsLong());

        // Handing the OK result back reloads the offers; with the only offer accepted, the empty
        // view shows.
        shadowOf(main).receiveResult(offer.intent, Activity.RESULT_OK, new Intent());
        final TextView empty = (TextView) ((FrameLayout) main.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.empty);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
    }
}
