package server;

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
}
