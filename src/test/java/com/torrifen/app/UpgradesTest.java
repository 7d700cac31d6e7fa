/*
 * Tests the upgrade catalogue and its details screen for a player signed in past the tutorial. The
 * upgrade helper fetches the catalogue from the server and turns one entry into an UpgradeItem.
 * openDetails passes that item through Intents.upgradeDetailsIntent to build
 * UpgradeDetailsActivity. Purchases are then checked against the player's coins on the server.
 */
package com.torrifen.app;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.UpgradeDetailsActivity;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradesTest extends GameServerTest {

    private String token;

    @Before
    public void signIn() throws Exception {
        token = signInPastTutorial();
    }

    /**
     * Searches the catalogue, fetched without a token, for the entry with this id and maps it with
     * Gson; a missing id fails the test with an AssertionError naming it.
     */
    private static UpgradeItem upgrade(String id) throws Exception {
        JsonArray upgrades = call("GET", "v1/info/upgrades", null).getAsJsonArray("response");
        for (int i = 0; i < upgrades.size(); i++) {
            if (upgrades.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return new Gson().fromJson(upgrades.get(i), UpgradeItem.class);
            }
        }
        throw new AssertionError(id);
    }

    private UpgradeDetailsActivity openDetails(String upgradeId) throws Exception {
        return Robolectric.buildActivity(UpgradeDetailsActivity.class,
                Intents.upgradeDetailsIntent(RuntimeEnvironment.getApplication(), upgrade(upgradeId))).setup().get();
    }

    @Test
    public void theCatalogueIsAGridSortedByNameAndATapOpensTheDetails() throws Exception {
        // The expected row count comes from the server, so the test does not depend on the
        // catalogue's size.
        int count = call("GET", "v1/info/upgrades", null).getAsJsonArray("response").size();
        MainActivity main = startMain();
        RecyclerView recycler = (RecyclerView) open(main, MainScreen.UPGRADES).findViewById(R.id.recycler);
        waitForRows(recycler, count);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Names are read in display order and compared with a copy sorted by String's natural,
        // case-sensitive order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.upgrade_item_name)).getText().toString());
        }
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertEquals(sorted, names);
        recycler.getChildAt(0).performClick();
        assertEquals(UpgradeDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingForAVenueChargesCoinsAndRemovesTheRow() throws Exception {
        // Buying an asset first gives the player a venue the upgrade can go to.
        call("GET", "v1/assets/v2/buy/100", token);
        final long coins = coins(token);
        UpgradeDetailsActivity activity = openDetails("u2");
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForText(recycler, "Old Town Books");
        activity.findViewById(R.id.buy_button).performClick();
        // The bought venue's row disappears from the adapter once the purchase completes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return recycler.getAdapter().getItemCount() == 0;
            }
        });
        // The purchase charges 25 coins, so a balance of, say, 100 becomes 75.
        assertEquals(coins - 25, coins(token));
        assertEquals(activity.getString(R.string.alert_message_you_have_sucessfully_bought_upgrade), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutVenuesTheDetailsSayNoneCanTakeIt() throws Exception {
        UpgradeDetailsActivity activity = openDetails("u1");
        // With no venue owned, the details show the no-properties message, and waitForText must
        // find at least one match.
        assertTrue(waitForText(activity.getWindow().getDecorView(), activity.getString(R.string.upgrade_item_no_properties)).size() > 0);
    }
}
