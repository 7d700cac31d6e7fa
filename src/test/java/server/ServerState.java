package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a test set up what the stand-in server holds where no endpoint does.
 */
public final class ServerState {

    private ServerState() {
    }

    public static int offersTo(StubServer server, String sellerId) {
        int count = 0;
        for (Game.Offer offer : server.game.offers) {
            if (offer.sellerId.equals(sellerId)) {
                count++;
            }
        }
        return count;
    }

    public static void hideAds(StubServer server, String playerId) {
        server.game.players.get(playerId).showAds = false;
    }

    /**
     * Releases a newer app version, or the seed's again with null.
     */
    public static void releaseVersion(StubServer server, Float version, String message) {
        server.game.serverVersion = version == null ? null : new JsonPrimitive(version);
        server.game.serverUpgradeMessage = message == null ? "" : message;
    }

    /**
     * Sets the properties a player may own before any tycoon level; returns the limit it held.
     */
    public static long limitAssets(StubServer server, long limit) {
        long held = server.game.seed.get("assetsLimit").getAsLong();
        server.game.seed.addProperty("assetsLimit", limit);
        return held;
    }

    /**
     * Leaves a lottery result for the player, as a draw would.
     */
    public static void drawLottery(StubServer server, String playerId, boolean won, long amount) {
        JsonObject result = new JsonObject();
        result.addProperty("won", won);
        result.addProperty("amount", amount);
        server.game.players.get(playerId).lotteryResult = result;
    }

    /**
     * Puts the given announcements in place of the server's; returns those it held.
     */
    public static List<JsonObject> swapAnnouncements(StubServer server, List<JsonObject> announcements) {
        List<JsonObject> held = new ArrayList<>(server.game.announcements);
        server.game.announcements.clear();
        server.game.announcements.addAll(announcements);
        return held;
    }
}
