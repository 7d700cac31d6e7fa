package server;

/**
 * Lets a test set up what the stand-in server holds where no endpoint does.
 */
public final class ServerState {

    private ServerState() {
    }

    public static void hideAds(StubServer server, String playerId) {
        server.game.players.get(playerId).showAds = false;
    }
}
