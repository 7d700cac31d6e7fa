// Stand-in for the game's own REST server, which is not rebuilt here: a plain HTTP server on
// 127.0.0.1 that answers every endpoint of the app's *Api interfaces from the in-memory Game.
// Replies are {"response": ...} envelopes (bare where the app's callback takes no envelope);
// errors are HTTP 4xx with {"meta": {"code", "message", "landlordErrorCode"}}.
// Start it from Java with StubServer.start(port) (0 picks a free port), or as a program:
// java -cp <classes:gson> server.StubServer [port]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves every request on the loopback socket, since the one context is "/". Paths under /photos/
 * get a generated 64×64 PNG whose hue comes from the path's hash. Any other path has its trailing
 * slashes trimmed and is matched against method and path patterns in a fixed order, so the first
 * pattern that fits wins. Each {name} placeholder becomes a one-segment capture group, read back
 * through the shared match field, which is why route runs only while holding the lock on game. The
 * sign-in and info routes come before the caller is looked up by the x-fs-token header. Any
 * GameError becomes its HTTP status with a meta object in place of the reply.
 */
public final class StubServer implements HttpHandler {

    private final HttpServer http;
    final Game game;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        game = new Game("http://127.0.0.1:" + getPort() + "/photos/");
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The address the app's endpoint setting takes.
     */
    public String getEndpoint() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in game server at " + server.getEndpoint());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/photos/")) {
            sendPhoto(exchange);
            return;
        }
        int status = 200;
        JsonElement reply;
        try {
            synchronized (game) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestHeaders().getFirst("x-fs-token"), body(exchange));
            }
        } catch (GameError e) {
            status = e.status;
            JsonObject meta = new JsonObject();
            meta.addProperty("code", e.status);
            meta.addProperty("message", e.getMessage());
            meta.addProperty("landlordErrorCode", e.code);
            JsonObject error = new JsonObject();
            error.add("meta", meta);
            reply = error;
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * A player's photo: a plain square in a colour of the player's own.
     */
    private static void sendPhoto(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        OutputStream out = exchange.getResponseBody();
        png.writeTo(out);
        out.close();
    }

    private static JsonObject body(HttpExchange exchange) {
        try {
            JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject envelope(JsonElement response) {
        JsonObject envelope = new JsonObject();
        envelope.add("response", response == null ? JsonNull.INSTANCE : response);
        return envelope;
    }

    private Matcher match;

    private boolean is(String method, String wanted, String actual, String pattern) {
        if (!method.equals(wanted)) {
            return false;
        }
        match = Pattern.compile(pattern.replaceAll("\\{\\w+\\}", "([^/]+)")).matcher(actual);
        return match.matches();
    }

    private String arg(int i) {
        return match.group(i);
    }

    JsonElement route(String m, String path, String token, JsonObject body) {
        path = path.replaceAll("/+$", "");
        // No token is needed to sign in.
        if (is(m, "POST", path, "/v1/register_anonymous")) return envelope(game.registerGuest());
        if (is(m, "POST", path, "/v1/register")) return envelope(game.register("fs", token));
        if (is(m, "POST", path, "/v1/register_fb")) return envelope(game.register("fb", token));
        if (is(m, "POST", path, "/v1/register_gp")) return envelope(game.register("gp", token));
        if (is(m, "POST", path, "/v1/migrate/{service}")) return envelope(game.migrate(arg(1), body, token));
        if (is(m, "GET", path, "/v1/info/categories")) return envelope(game.seed.get("categories"));
        if (is(m, "GET", path, "/v1/info/upgrades")) return envelope(game.seed.get("upgrades"));

        Game.Player p = game.byToken(token);
        if (is(m, "GET", path, "/v1/players/self")) return envelope(game.playerInfo(p));
        if (is(m, "GET", path, "/v1/players/self/skills/buy/{skill}")) return envelope(game.buySkill(p, arg(1)));
        if (is(m, "GET", path, "/v1/players/self/tutorial/complete")) {
            p.tutorialCompleted = true;
            return new JsonObject();
        }
        if (is(m, "GET", path, "/v1/players/self/announcements/{millis}")) return envelope(game.announcementsAfter(Long.parseLong(arg(1))));
        if (is(m, "GET", path, "/v1/players/self/portfolio")) return envelope(game.portfolio(p));
        if (is(m, "GET", path, "/v1/players/{id}/portfolio")) return envelope(game.portfolio(game.player(arg(1))));
        if (is(m, "GET", path, "/v1/players/{id}/portfolio/count")) {
            JsonObject count = new JsonObject();
            count.addProperty("ownedProperties", game.portfolio(game.player(arg(1).equals("self") ? p.id : arg(1)))
                    .getAsJsonArray("properties").size());
            return envelope(count);
        }
        if (is(m, "POST", path, "/v1/boost/buy/24h")) return envelope(game.boost(p, "24h"));
        if (is(m, "POST", path, "/v1/boost/buy/7d")) return envelope(game.boost(p, "7d"));
        if (is(m, "POST", path, "/v1/boost/buy")) return envelope(game.boost(p, body.has("itemId") && body.get("itemId").getAsLong() == 7 ? "7d" : "24h"));
        if (is(m, "GET", path, "/v1/boost/price/{period}")) {
            JsonObject price = new JsonObject();
            price.add("rentBoostPrice", game.seed.getAsJsonObject("boostPrices").get(arg(1)));
            return envelope(price);
        }
        if (is(m, "GET", path, "/v1/boost/price")) {
            JsonObject price = new JsonObject();
            price.add("rentBoostPrice", game.seed.getAsJsonObject("boostPrices").get("24h"));
            return envelope(price);
        }
        if (is(m, "GET", path, "/v1/redeem/{code}")) return envelope(game.redeem(p, arg(1)));
        if (is(m, "GET", path, "/v1/redeem")) return envelope(game.redeem(p, ""));
        if (is(m, "GET", path, "/v1/info/startup")) return envelope(game.startup(p));
        if (is(m, "GET", path, "/v1/info/specialoffers")) return envelope(game.specialOffer(p));
        if (is(m, "GET", path, "/v1/coins/gamble")) return envelope(game.gamble(p));
        if (is(m, "POST", path, "/v1/assets/nearby")) {
            return envelope(game.nearby(p, body.get("lat").getAsDouble(), body.get("lon").getAsDouble(),
                    body.has("query") ? body.get("query").getAsString() : null));
        }
        if (is(m, "GET", path, "/v1/assets/{id}/valuation")) return envelope(game.assetValuation(p, arg(1)));
        if (is(m, "GET", path, "/v1/assets/{id}/buy/{shares}")) return envelope(game.buy(p, arg(1), Long.parseLong(arg(2))));
        if (is(m, "GET", path, "/v1/assets/{id}/owners")) return envelope(game.owners(arg(1)));
        if (is(m, "GET", path, "/v1/assets/{id}/complete")) return envelope(game.complete(p, arg(1)));
        if (is(m, "GET", path, "/v1/assets/{id}/upgrades")) return envelope(game.assetUpgrades(p, arg(1)));
        if (is(m, "GET", path, "/v1/assets/{id}/upgrades/{upgrade}/buy")) return envelope(game.buyUpgrade(p, arg(1), arg(2)));
        if (is(m, "GET", path, "/v1/assets/{id}/sell/{shares}")) return envelope(game.sell(p, arg(1), Long.parseLong(arg(2))));
        if (is(m, "GET", path, "/v1/upgrades/{id}")) return envelope(game.upgradeDetails(p, arg(1)));
        if (is(m, "POST", path, "/v1/estateagent/offer")) return envelope(game.makeOffer(p, body));
        if (is(m, "GET", path, "/v1/estateagent/offers")) return envelope(game.offersFor(p));
        if (is(m, "POST", path, "/v1/estateagent/accept")) return game.answerOffer(p, body, true);
        if (is(m, "POST", path, "/v1/estateagent/reject")) return game.answerOffer(p, body, false);
        if (is(m, "GET", path, "/v1/marketplace")) return envelope(game.marketplace(p));
        if (is(m, "GET", path, "/v1/marketplace/ask/{id}/{shares}")) return envelope(game.ask(p, arg(1), Long.parseLong(arg(2))));
        if (is(m, "GET", path, "/v1/marketplace/bid/{id}/{auction}/{amount}")) {
            return game.bid(p, arg(1), Long.parseLong(arg(2)), Long.parseLong(arg(3)));
        }
        if (is(m, "POST", path, "/v1/competitors/search")) return envelope(game.search(p, body.has("name") ? body.get("name").getAsString() : ""));
        if (is(m, "GET", path, "/v1/competitors/add/{id}")) {
            Game.Player friend = game.player(arg(1));
            p.friends.add(friend.id);
            return game.details(friend);
        }
        if (is(m, "GET", path, "/v1/competitors/remove/{id}")) {
            p.friends.remove(arg(1));
            return new JsonObject();
        }
        if (is(m, "GET", path, "/v1/competitors/{scope}")) return envelope(game.competition(p, arg(1)));
        if (is(m, "GET", path, "/v1/bank/prices")) return envelope(game.bankPrices());
        if (is(m, "GET", path, "/v1/refill")) return envelope(game.refills(p));
        if (is(m, "GET", path, "/v1/refill/{type}")) return game.refill(p, Long.parseLong(arg(1)));
        if (is(m, "POST", path, "/v1/buy-android")) {
            throw new GameError(400, "INVALID_RECEIPT", "The store receipt could not be verified");
        }
        if (is(m, "GET", path, "/v1/activities/since/{millis}")) return envelope(game.activitiesUpTo(Long.parseLong(arg(1))));
        if (is(m, "GET", path, "/v1/activities/since/{millis}/filter/{kind}")) {
            for (JsonElement a : game.activitiesUpTo(Long.parseLong(arg(1)))) {
                if (a.getAsJsonObject().get("kind").getAsString().equals(arg(2))) {
                    return a;
                }
            }
            throw new GameError(404, "NOT_FOUND", "No such activity");
        }
        throw new GameError(404, "NOT_FOUND", "No endpoint " + m + " " + path);
    }
}
