// Part of the stand-in game server (the game's own server is not rebuilt here): the game's state
// in memory, seeded from seed.json, and what each request does to it. Replies are built as JSON
// shaped like the app's models, field names as their Java fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Game {
    /**
     * Each venue is cut into this many shares, so a share count is tenths of a percent. share()
     * scales any whole-venue amount by shares/1000, and the activity messages divide by 10 to get
     * whole percent.
     */
    static final long TOTAL_SHARES = 1000;
    /**
     * One hour in milliseconds. Stored times are epoch milliseconds from System.currentTimeMillis;
     * only a few reply fields divide by 1000 to give seconds.
     */
    static final long HOUR = 3600000L;
    /**
     * Fixes the skill names and their order. newPlayer sets each to 0, details and playerInfo emit
     * them in this order, and skillCost returns 404 for any name outside a player's skills map,
     * which holds only these.
     */
    static final String[] SKILLS = {"tycoon", "lawyer", "innovator", "landlord", "accountant", "speculator"};

    /**
     * One account, stored in players under its id. cash and coins are separate currencies,
     * experience drives level(), rentBoostExpiry stays 0 until a boost is bought, and gambles
     * counts past gambles so that gamble() can pick the outcome.
     */
    static class Player {
        String id, firstName, lastName, photo, city, referralCode;
        long cash, coins, experience, joined, rentBoostExpiry, gambles;
        boolean guest, tutorialCompleted, showAds = true;
        /**
         * Stays null until redeem succeeds; it then holds the other player's referral code and
         * blocks any further redeem.
         */
        String redeemedCode;
        /** A lottery result not yet told to the player; the start-up info hands it on once. */
        JsonObject lotteryResult;
        /**
         * Levels are whole numbers kept as Float. buySkill adds 1, while skillCost, assetsLimit
         * and underConstructionLimit read them through longValue.
         */
        final Map<String, Float> skills = new HashMap<>();
        /**
         * Ids of other players, kept in insertion order. The "competition" board is built from
         * them, and offersFor reads them for isFromFriend.
         */
        final Set<String> friends = new LinkedHashSet<>();
    }

    /**
     * One player's stake in one venue, reached through holdings[venueId][playerId]. Selling can
     * bring shares to 0 while the Holding stays in the map, so most readers also test shares > 0.
     * paid is the running total paid, tax included. A constructionEnd of 0 or in the past means
     * the paperwork is done.
     */
    static class Holding {
        long shares, paid, boughtAt, constructionEnd, totalRent, totalCosts;
        /**
         * Ids of upgrades bought for this holding. rentOf adds each one's rentBonus percent, and
         * buyUpgrade refuses an id already here.
         */
        final Set<String> upgrades = new LinkedHashSet<>();
    }

    /**
     * Shares put up by sellerId; the auction is live while endDate is after now. bids maps each
     * bidder's id to their latest amount, so a second bid from the same player replaces the first.
     */
    static class Auction {
        long id, shares, reservePrice, createdDate, endDate;
        String venueId, sellerId;
        final Map<String, Long> bids = new LinkedHashMap<>();
    }

    /**
     * A buyer's direct proposal to pay amount for share shares of the seller's holding. It waits
     * in offers until answerOffer removes it.
     */
    static class Offer {
        String id, venueId, buyerId, sellerId;
        long share, amount, timestamp;
    }

    /**
     * The parsed seed.json. Besides the start data it holds tuning numbers (startCash, taxRate,
     * constructionMinutes, gambleStake and others), and these are read again on every use rather
     * than copied.
     */
    final JsonObject seed;
    private final String photoBase;
    final Map<String, Player> players = new LinkedHashMap<>();
    /**
     * Maps guest or sign-in tokens to player ids. Several tokens may name the same player, as
     * after migrate.
     */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JsonObject> venues = new LinkedHashMap<>();
    /**
     * Maps venue id to (player id to Holding). The inner maps keep insertion order, so owners
     * lists holders in the order they first acquired shares. The outer HashMap has no set order,
     * so portfolio and every loop over all holdings come out in hash order.
     */
    final Map<String, Map<String, Holding>> holdings = new HashMap<>();
    final List<Auction> auctions = new ArrayList<>();
    final List<Offer> offers = new ArrayList<>();
    /**
     * Feed entries in insertion order. activitiesUpTo sorts a copy and leaves this list as it is.
     */
    final List<JsonObject> activities = new ArrayList<>();
    final List<JsonObject> announcements = new ArrayList<>();
    /**
     * A single counter behind guest and service player ids, auction ids, offer ids and activity
     * ids, so no value is handed out twice. Seeded auctions and activities already use some values
     * during construction.
     */
    private long nextId = 100;
    /** The released app version and what to tell players of older ones. */
    JsonElement serverVersion;
    String serverUpgradeMessage = "";

    Game(String photoBase) {
        this.photoBase = photoBase;
        // The seed is loaded from the classpath next to the Game class. If the resource is absent
        // or unreadable, construction fails with an exception.
        seed = new JsonParser().parse(new InputStreamReader(Game.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // All seeded times count from this one instant, so the 48-hour ownership, auction lengths
        // and announcement and activity ages stay consistent with each other.
        long now = System.currentTimeMillis();
        for (JsonElement v : seed.getAsJsonArray("venues")) {
            venues.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject());
        }
        // Seeded players are built through newPlayer and then get the seed's values. Their
        // tutorialCompleted is true, so complete() charges them coins.
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            Player player = newPlayer(p.get("id").getAsString(), p.get("firstName").getAsString(), p.get("lastName").getAsString());
            player.city = p.get("city").getAsString();
            player.cash = p.get("cash").getAsLong();
            player.coins = p.get("coins").getAsLong();
            player.experience = p.get("experience").getAsLong();
            player.referralCode = p.get("referralCode").getAsString();
            player.tutorialCompleted = true;
            for (JsonElement h : p.getAsJsonArray("holdings")) {
                JsonObject o = h.getAsJsonObject();
                // Passing create=true builds the venue's map and the Holding if they are missing.
                Holding holding = holding(o.get("venue").getAsString(), player.id, true);
                holding.shares = o.get("shares").getAsLong();
                holding.paid = o.get("paid").getAsLong();
                // Seeded holdings count as bought 48 hours ago, with two periods of rent and costs
                // already earned. For example, venue rent 5000 and 250 shares give share 1250, so
                // totalRent is 2500.
                holding.boughtAt = now - 48 * HOUR;
                holding.totalRent = share(venue(o.get("venue").getAsString()).get("rent").getAsLong(), holding.shares) * 2;
                holding.totalCosts = share(venue(o.get("venue").getAsString()).get("costs").getAsLong(), holding.shares) * 2;
            }
        }
        // Seeded auctions start now with no bids and end after the seed's hours. Their ids come
        // from nextId like any other auction.
        for (JsonElement e : seed.getAsJsonArray("auctions")) {
            JsonObject o = e.getAsJsonObject();
            Auction auction = new Auction();
            auction.id = nextId++;
            auction.venueId = o.get("venue").getAsString();
            auction.sellerId = o.get("seller").getAsString();
            auction.shares = o.get("shares").getAsLong();
            auction.reservePrice = o.get("reservePrice").getAsLong();
            auction.createdDate = now;
            auction.endDate = now + o.get("hours").getAsLong() * HOUR;
            auctions.add(auction);
        }
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("id", o.get("id").getAsString());
            a.addProperty("message", o.get("message").getAsString());
            // Setting the creation time back by ageHours lets announcementsAfter filter seeded and
            // later entries the same way.
            a.addProperty("created", now - o.get("ageHours").getAsLong() * HOUR);
            announcements.add(a);
        }
        // Each activity's player must be one of the seeded players loaded above, because
        // addActivity reads that player's name and photo.
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject o = e.getAsJsonObject();
            addActivity(players.get(o.get("player").getAsString()), o.get("message").getAsString(),
                    o.get("kind").getAsString(), now - o.get("ageMinutes").getAsLong() * 60000L);
        }
    }

    // --- players and sign-in ---

    private Player newPlayer(String id, String firstName, String lastName) {
        // The player is put into players before it is returned, so callers only fill in fields.
        Player player = new Player();
        player.id = id;
        player.firstName = firstName;
        player.lastName = lastName;
        // The photo URL is photoBase followed by the id and ".png".
        player.photo = photoBase + id + ".png";
        player.city = "Porton";
        // Start cash and coins come from the seed; the constructor then overwrites them for seeded
        // players.
        player.cash = seed.get("startCash").getAsLong();
        player.coins = seed.get("startCoins").getAsLong();
        player.joined = System.currentTimeMillis();
        // The referral code is the id upper-cased, e.g. id "g101" gives code "G101".
        player.referralCode = id.toUpperCase(Locale.US);
        for (String skill : SKILLS) {
            player.skills.put(skill, 0f);
        }
        players.put(id, player);
        return player;
    }

    Player byToken(String token) {
        // A null token skips the lookup. Both a null and an unknown token end in 401 below.
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new GameError(401, "UNAUTHORIZED", "Unknown or missing token");
        }
        return players.get(id);
    }

    JsonObject registerGuest() {
        // Guests get the id "g" plus the counter, such as "g105", and a random UUID as their
        // token. The reply carries both the token and the full details.
        Player player = newPlayer("g" + nextId++, "Guest", "");
        player.guest = true;
        String token = UUID.randomUUID().toString();
        tokens.put(token, player.id);
        JsonObject result = new JsonObject();
        result.addProperty("anonymousToken", token);
        result.add("details", details(player));
        return result;
    }

    /**
     * A sign-in token of a service (fb, gp, fs) names one player, made on its first use.
     */
    JsonObject register(String service, String token) {
        // An empty or missing sign-in token is refused before any lookup.
        if (token == null || token.isEmpty()) {
            throw new GameError(401, "UNAUTHORIZED", "No sign-in token");
        }
        // A known token returns its existing player. An unknown token creates a new player, so the
        // same token always gives the same id.
        String id = tokens.get(token);
        if (id == null) {
            // The first name is the text after the first colon. For example, "abc:Player One"
            // gives "Player One"; with no colon, the name becomes the service followed by "
            // player", e.g. "fb player".
            String name = token.contains(":") ? token.substring(token.indexOf(':') + 1) : service + " player";
            // The id is the service name plus the counter, e.g. "fb107".
            Player player = newPlayer(service + nextId++, name, "");
            tokens.put(token, player.id);
            id = player.id;
        }
        JsonObject result = new JsonObject();
        result.addProperty("playerId", id);
        return result;
    }

    /**
     * The guest account named by id and token is taken over by the sign-in token.
     */
    JsonObject migrate(String service, JsonObject payload, String token) {
        // The guest is found by the payload's own token, so a missing or unknown guest token gives
        // 401 before userId or the sign-in token are looked at.
        Player guest = byToken(payload.has("token") ? payload.get("token").getAsString() : null);
        if (!guest.id.equals(payload.has("userId") ? payload.get("userId").getAsString() : null)) {
            throw new GameError(400, "INVALID_ACCOUNT", "The guest account does not match");
        }
        if (token == null || token.isEmpty()) {
            throw new GameError(401, "UNAUTHORIZED", "No sign-in token");
        }
        // Clearing the guest flag lets search list this player. The guest token stays in tokens,
        // so both tokens now name the same player.
        guest.guest = false;
        tokens.put(token, guest.id);
        JsonObject result = new JsonObject();
        result.addProperty("playerId", guest.id);
        result.addProperty("service", service);
        return result;
    }

    // --- arithmetic ---

    static long share(long whole, long shares) {
        // Multiplying before dividing means rounding down happens only once: share(12345, 333) is
        // 4110885 / 1000 = 4110. The product of a whole amount and up to 1000 shares has to fit in
        // a long.
        return whole * shares / TOTAL_SHARES;
    }

    /**
     * Many methods call this first, because it fails with 404 for an unknown venue id.
     */
    JsonObject venue(String id) {
        JsonObject venue = venues.get(id);
        if (venue == null) {
            throw new GameError(404, "NOT_FOUND", "No venue " + id);
        }
        return venue;
    }

    /**
     * With create=false, this returns null when there is no holding and adds nothing. With
     * create=true, it adds the missing venue map and Holding, so it never returns null.
     */
    Holding holding(String venueId, String playerId, boolean create) {
        Map<String, Holding> byPlayer = holdings.get(venueId);
        if (byPlayer == null && create) {
            byPlayer = new LinkedHashMap<>();
            holdings.put(venueId, byPlayer);
        }
        Holding holding = byPlayer == null ? null : byPlayer.get(playerId);
        if (holding == null && create) {
            holding = new Holding();
            byPlayer.put(playerId, holding);
        }
        return holding;
    }

    /**
     * The sum covers every player's holding, empty ones included. buy limits a purchase to
     * TOTAL_SHARES minus this total.
     */
    long sharesOwned(String venueId) {
        long owned = 0;
        Map<String, Holding> byPlayer = holdings.get(venueId);
        if (byPlayer != null) {
            for (Holding holding : byPlayer.values()) {
                owned += holding.shares;
            }
        }
        return owned;
    }

    /**
     * Gives whole-venue rent; callers scale it with share(). The upgrades' bonus percents are
     * added first and applied once, rounding down: rent 2000 with bonuses 10 and 15 gives 2000 +
     * 2000*25/100 = 2500. Rent boosts are not counted here.
     */
    long rentOf(String venueId, Holding holding) {
        long rent = venue(venueId).get("rent").getAsLong();
        long bonus = 0;
        for (String upgrade : holding.upgrades) {
            bonus += upgrade(upgrade).get("rentBonus").getAsLong();
        }
        return rent + rent * bonus / 100;
    }

    /**
     * Values each holding at the venue's current valuation, not at what was paid. Zero-share
     * holdings add 0.
     */
    long assetsValue(Player player) {
        long value = 0;
        for (Map.Entry<String, Map<String, Holding>> e : holdings.entrySet()) {
            Holding holding = e.getValue().get(player.id);
            if (holding != null) {
                value += share(venue(e.getKey()).get("valuation").getAsLong(), holding.shares);
            }
        }
        return value;
    }

    static long level(Player player) {
        // Experience 0 to 1999 is level 1, and 4500 is level 3.
        return 1 + player.experience / 2000;
    }

    static long levelBonus(long level) {
        // The coins credited on reaching a level, e.g. 30 for level 3.
        return 10 * level;
    }

    static long moneyLimit(Player player) {
        // The cap that refills fill cash up to, e.g. 400000 at level 2.
        return 200000 * level(player);
    }

    long skillCost(Player player, String skill) {
        Float level = player.skills.get(skill);
        if (level == null) {
            throw new GameError(404, "NOT_FOUND", "No skill " + skill);
        }
        // The price steps up every five skill levels: the base cost at levels 0 to 4, twice the
        // base at 5 to 9, and so on.
        return seed.get("skillBaseCost").getAsLong() * (1 + level.longValue() / 5);
    }

    /**
     * The check comes before the deduction, so a refusal leaves coins unchanged. Callers spend
     * before changing anything else, so a 402 here leaves the whole request without effect.
     */
    void spendCoins(Player player, long coins) {
        if (player.coins < coins) {
            throw new GameError(402, "NOT_ENOUGH_COINS", "You need " + coins + " coins, you have " + player.coins);
        }
        player.coins -= coins;
    }

    /**
     * Works like spendCoins but on cash. On 402 nothing has been deducted.
     */
    void spendCash(Player player, long cash) {
        if (player.cash < cash) {
            throw new GameError(402, "NOT_ENOUGH_CASH", "You need " + cash + " cash, you have " + player.cash);
        }
        player.cash -= cash;
    }

    private void addActivity(Player player, String message, String kind, long observed) {
        JsonObject a = new JsonObject();
        // Each activity takes a counter value for its id. The name is first and last name joined
        // by a space, so a guest shows as "Guest " with a trailing space.
        a.addProperty("id", "act" + nextId++);
        a.addProperty("name", player.firstName + " " + player.lastName);
        a.addProperty("photo", player.photo);
        a.addProperty("playerId", player.id);
        a.addProperty("message", message);
        a.addProperty("kind", kind);
        // observed is the caller's time, not now, which lets the seed place activities in the
        // past.
        a.addProperty("observed", observed);
        activities.add(a);
    }

    // --- JSON of the models ---

    JsonObject details(Player player) {
        JsonObject d = new JsonObject();
        d.addProperty("id", player.id);
        d.addProperty("firstName", player.firstName);
        d.addProperty("lastName", player.lastName);
        d.addProperty("photo", player.photo);
        d.addProperty("email", "");
        d.addProperty("referralCode", player.referralCode);
        d.addProperty("currency", "USD");
        d.addProperty("experience", player.experience);
        // Includes the tycoon skill's lift, so the limit rises as that skill is bought.
        d.addProperty("assetsLimit", assetsLimit(player));
        d.addProperty("joined", player.joined);
        // True once coins cover the seed's gamble stake, the same amount gamble() spends.
        d.addProperty("canGamble", player.coins >= seed.get("gambleStake").getAsLong());
        d.addProperty("tutorialCompleted", player.tutorialCompleted);
        d.addProperty("showAds", player.showAds);
        d.addProperty("lang", "en");
        // The field is left out entirely until a boost has been bought.
        if (player.rentBoostExpiry > 0) {
            d.addProperty("rentBoostExpiry", player.rentBoostExpiry);
        }
        JsonObject skills = new JsonObject();
        for (String skill : SKILLS) {
            // Every SKILLS name is present in the map from newPlayer on, so no null is added here.
            skills.addProperty(skill, player.skills.get(skill));
        }
        d.add("skills", skills);
        return d;
    }

    JsonObject balance(Player player) {
        // net is cash plus assets at valuation. overdraft is always 0 and observed is the moment
        // of the reply.
        long assets = assetsValue(player);
        JsonObject b = new JsonObject();
        b.addProperty("cash", player.cash);
        b.addProperty("coins", player.coins);
        b.addProperty("assets", assets);
        b.addProperty("net", player.cash + assets);
        b.addProperty("overdraft", 0);
        b.addProperty("observed", System.currentTimeMillis());
        return b;
    }

    JsonObject playerInfo(Player player) {
        // rent and costs add up this player's share of each venue's per-period rent (upgrades
        // included) and costs; the 7-day figures below are seven times these. building counts
        // holdings whose paperwork is still running.
        long rent = 0, costs = 0, building = 0;
        for (Map.Entry<String, Map<String, Holding>> e : holdings.entrySet()) {
            Holding holding = e.getValue().get(player.id);
            if (holding != null) {
                rent += share(rentOf(e.getKey(), holding), holding.shares);
                costs += share(venue(e.getKey()).get("costs").getAsLong(), holding.shares);
                if (holding.constructionEnd > System.currentTimeMillis()) {
                    building++;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("details", details(player));
        JsonObject statement = balance(player);
        statement.addProperty("recentRent", rent);
        statement.addProperty("recentCost", costs);
        statement.addProperty("recentRent7d", rent * 7);
        statement.addProperty("recentCost7d", costs * 7);
        info.add("statement", statement);
        JsonObject level = new JsonObject();
        level.addProperty("currentLevel", level(player));
        // Experience still needed for the next level: at level 2 with experience 2600, this is
        // 2*2000 - 2600 = 1400.
        level.addProperty("nextThreshold", level(player) * 2000 - player.experience);
        level.addProperty("moneyLimit", moneyLimit(player));
        level.addProperty("levelBonus", levelBonus(level(player)));
        info.add("level", level);
        // Both boost prices come from the seed's boostPrices object, the same keys boost() charges
        // by.
        info.addProperty("rentBoostPrice24h", seed.getAsJsonObject("boostPrices").get("24h").getAsLong());
        info.addProperty("rentBoostPrice7d", seed.getAsJsonObject("boostPrices").get("7d").getAsLong());
        JsonObject costsOfSkills = new JsonObject();
        for (String skill : SKILLS) {
            costsOfSkills.addProperty(skill, skillCost(player, skill));
        }
        info.add("skillUpgradeCosts", costsOfSkills);
        JsonObject construction = new JsonObject();
        construction.addProperty("underConstructionCount", building);
        construction.addProperty("underConstructionLimit", underConstructionLimit(player));
        info.add("venuesUnderConstruction", construction);
        return info;
    }

    JsonObject location(JsonObject venue) {
        JsonObject l = new JsonObject();
        // The five location fields are copied from the seed venue as they are.
        for (String key : new String[]{"address", "city", "country", "lat", "lng"}) {
            l.add(key, venue.get(key));
        }
        return l;
    }

    JsonObject category(String id) {
        return seedEntry("categories", id, "category");
    }

    /**
     * The entry of the seed's list with the given id.
     */
    private JsonObject seedEntry(String list, String id, String what) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new GameError(404, "NOT_FOUND", "No " + what + " " + id);
    }

    JsonObject fsVenue(String venueId) {
        JsonObject venue = venue(venueId);
        JsonObject v = new JsonObject();
        v.addProperty("id", venueId);
        v.addProperty("name", venue.get("name").getAsString());
        v.add("location", location(venue));
        JsonObject icon = new JsonObject();
        // The category id forms the icon's URL prefix, with ".png" as its suffix.
        icon.addProperty("prefix", "http://images.example/" + venue.get("category").getAsString() + "_");
        icon.addProperty("suffix", ".png");
        JsonObject cat = new JsonObject();
        cat.addProperty("id", venue.get("category").getAsString());
        cat.addProperty("name", category(venue.get("category").getAsString()).get("name").getAsString());
        cat.add("icon", icon);
        // There is always exactly one category, the venue's own.
        JsonArray categories = new JsonArray();
        categories.add(cat);
        v.add("categories", categories);
        return v;
    }

    /**
     * Raw whole-venue figures from the seed, not scaled to any share count.
     */
    JsonObject valuation(String venueId) {
        JsonObject venue = venue(venueId);
        JsonObject v = new JsonObject();
        v.addProperty("fsVenueId", venueId);
        v.add("valuation", venue.get("valuation"));
        v.add("rent", venue.get("rent"));
        v.add("costs", venue.get("costs"));
        return v;
    }

    JsonObject assetItem(String venueId, Player player) {
        Holding own = holding(venueId, player.id, false);
        JsonObject item = new JsonObject();
        // Level data is fixed; nothing here compares a venue to the player's level.
        item.addProperty("inScopeOfUserLevel", true);
        item.addProperty("level", 1);
        item.addProperty("category", venue(venueId).get("category").getAsString());
        item.add("venue", fsVenue(venueId));
        JsonObject owned = new JsonObject();
        // shares is this player's holding, 0 if none; sharesOwned is the total over all players.
        owned.addProperty("shares", own == null ? 0 : own.shares);
        owned.addProperty("sharesOwned", sharesOwned(venueId));
        item.add("owned", owned);
        return item;
    }

    JsonObject propertyItem(String venueId, String playerId, Holding holding) {
        JsonObject venue = venue(venueId);
        long now = System.currentTimeMillis();
        JsonObject receipt = new JsonObject();
        // The receipt shows the latest purchase time with the total paid and shares held, not one
        // single purchase.
        receipt.addProperty("date", holding.boughtAt);
        receipt.addProperty("amount", holding.paid);
        receipt.addProperty("shares", holding.shares);
        JsonObject pv = new JsonObject();
        pv.addProperty("id", venueId);
        pv.addProperty("fsVenueId", venueId);
        pv.addProperty("country", venue.get("country").getAsString());
        pv.addProperty("shares", holding.shares);
        pv.addProperty("category", venue.get("category").getAsString());
        pv.add("receipt", receipt);
        pv.add("valuation", valuation(venueId));
        JsonObject upgrades = new JsonObject();
        for (String upgrade : holding.upgrades) {
            // Each bought upgrade is stored under its id as the full seed entry.
            upgrades.add(upgrade, upgrade(upgrade));
        }
        pv.add("upgrades", upgrades);
        JsonObject fs = new JsonObject();
        fs.addProperty("id", venueId);
        fs.addProperty("name", venue.get("name").getAsString());
        fs.addProperty("rating", 8.5);
        fs.addProperty("createdAt", holding.boughtAt);
        fs.add("location", location(venue));
        JsonObject stats = new JsonObject();
        // Visit counts are made up from the venue's rent: rent 5000 gives 600 check-ins and 140
        // users.
        stats.addProperty("checkinsCount", 100 + venue.get("rent").getAsLong() / 10);
        stats.addProperty("usersCount", 40 + venue.get("rent").getAsLong() / 50);
        fs.add("stats", stats);
        JsonObject d = new JsonObject();
        d.add("valuation", valuation(venueId));
        boolean building = holding.constructionEnd > now;
        d.addProperty("isUnderConstruction", building);
        // In seconds here, as the app reads them; the construction timer's reply keeps milliseconds.
        d.addProperty("underConstructionTotalTime", seed.get("constructionMinutes").getAsLong() * 60L);
        // Whole seconds left, rounded down: a constructionEnd 90500 ms ahead gives 90.
        d.addProperty("underConstructionRemainingTime", building ? (holding.constructionEnd - now) / 1000 : 0);
        d.addProperty("instantConstructionCoins", seed.get("instantConstructionCoins").getAsLong());
        JsonObject market = new JsonObject();
        // Only a live auction by this player for this venue sets onMarketplace.
        Auction auction = auctionOf(venueId, playerId);
        market.addProperty("onMarketplace", auction != null);
        if (auction != null) {
            market.addProperty("auctionId", String.valueOf(auction.id));
        }
        d.add("marketplace", market);
        d.addProperty("inScopeOfUserLevel", true);
        d.addProperty("level", 1);
        d.addProperty("totalRent", holding.totalRent);
        d.addProperty("totalCosts", holding.totalCosts);
        d.addProperty("recentRent", share(rentOf(venueId, holding), holding.shares));
        d.addProperty("recentCosts", share(venue.get("costs").getAsLong(), holding.shares));
        // ROI as a fraction, 0 when nothing was paid. totalRent 2500, totalCosts 500 and paid
        // 40000 give 0.05.
        d.addProperty("roi", holding.paid == 0 ? 0 : (double) (holding.totalRent - holding.totalCosts) / holding.paid);
        JsonObject item = new JsonObject();
        item.add("venue", pv);
        item.add("foursquare", fs);
        item.add("details", d);
        return item;
    }

    /**
     * Returns the first live auction by this seller for this venue. Ended auctions stay in the
     * list but are skipped.
     */
    private Auction auctionOf(String venueId, String sellerId) {
        for (Auction a : auctions) {
            if (a.venueId.equals(venueId) && a.sellerId.equals(sellerId) && a.endDate > System.currentTimeMillis()) {
                return a;
            }
        }
        return null;
    }

    JsonObject portfolio(Player player) {
        JsonArray properties = new JsonArray();
        for (Map.Entry<String, Map<String, Holding>> e : holdings.entrySet()) {
            Holding holding = e.getValue().get(player.id);
            // Holdings sold down to zero shares are left out.
            if (holding != null && holding.shares > 0) {
                properties.add(propertyItem(e.getKey(), player.id, holding));
            }
        }
        JsonObject result = new JsonObject();
        result.add("properties", properties);
        result.addProperty("playerId", player.id);
        return result;
    }

    Player player(String id) {
        Player player = players.get(id);
        // Unknown ids fail with 404, unlike players.get.
        if (player == null) {
            throw new GameError(404, "NOT_FOUND", "No player " + id);
        }
        return player;
    }

    JsonObject upgrade(String id) {
        return seedEntry("upgrades", id, "upgrade");
    }

    // --- buying ---

    JsonArray nearby(Player player, double lat, double lon, String query) {
        // Venues within nearbyKm are kept when the name also contains the query, both lower-cased;
        // a null query keeps every venue in range. The distances are kept in a map for the
        // comparator, which sorts nearest first.
        final Map<String, Double> distance = new HashMap<>();
        double km = seed.get("nearbyKm").getAsDouble();
        for (Map.Entry<String, JsonObject> e : venues.entrySet()) {
            double d = kilometres(lat, lon, e.getValue().get("lat").getAsDouble(), e.getValue().get("lng").getAsDouble());
            String name = e.getValue().get("name").getAsString().toLowerCase(Locale.US);
            if (d <= km && (query == null || name.contains(query.toLowerCase(Locale.US)))) {
                distance.put(e.getKey(), d);
            }
        }
        List<String> ids = new ArrayList<>(distance.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(distance.get(a), distance.get(b));
            }
        });
        JsonArray result = new JsonArray();
        for (String id : ids) {
            result.add(assetItem(id, player));
        }
        return result;
    }

    /**
     * The haversine great-circle distance on a sphere of radius 6371 km. One degree of latitude
     * comes out near 111.2 km.
     */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject assetValuation(Player player, String venueId) {
        JsonObject venue = venue(venueId);
        JsonObject model = new JsonObject();
        model.addProperty("inScopeOfUserLevel", true);
        model.addProperty("level", 1);
        // balance is the player's cash, and the whole-venue price is its valuation before tax.
        // coinsPriceForWhole is always 0.
        model.addProperty("balance", player.cash);
        model.addProperty("taxRate", seed.get("taxRate").getAsLong());
        model.add("moneyPriceForWhole", venue.get("valuation"));
        model.addProperty("coinsPriceForWhole", 0);
        model.add("valuation", valuation(venueId));
        return model;
    }

    long priceWithTax(String venueId, long shares) {
        // Tax is a percent added to the share price, rounding down at each step: valuation 100000
        // and 250 shares give 25000, and with taxRate 5 that becomes 26250.
        long price = share(venue(venueId).get("valuation").getAsLong(), shares);
        return price + price * seed.get("taxRate").getAsLong() / 100;
    }

    /**
     * The seed's limits, lifted by the player's skills: ten properties a tycoon level, one
     * paperwork a lawyer level.
     */
    long assetsLimit(Player player) {
        // For example, a seed limit of 10 and tycoon level 2 give 30.
        return seed.get("assetsLimit").getAsLong() + 10 * player.skills.get("tycoon").longValue();
    }

    long underConstructionLimit(Player player) {
        // For example, a seed limit of 3 and lawyer level 2 give 5.
        return seed.get("underConstructionLimit").getAsLong() + player.skills.get("lawyer").longValue();
    }

    JsonObject buy(Player player, String venueId, long shares) {
        // The shares must be between 1 and those not held by anyone. The message repeats the free
        // count.
        if (shares <= 0 || shares > TOTAL_SHARES - sharesOwned(venueId)) {
            throw new GameError(400, "NOT_ENOUGH_SHARES", "Only " + (TOTAL_SHARES - sharesOwned(venueId)) + " shares are for sale");
        }
        // This venue counts as one property and one paperwork, besides the others held.
        long owned = 1, building = 1;
        for (Map.Entry<String, Map<String, Holding>> e : holdings.entrySet()) {
            Holding other = e.getValue().get(player.id);
            if (!e.getKey().equals(venueId) && other != null && other.shares > 0) {
                owned++;
                building += other.constructionEnd > System.currentTimeMillis() ? 1 : 0;
            }
        }
        // With a limit of 10, holding nine other venues makes owned 10 and passes; a tenth other
        // venue makes it 11 and fails.
        if (owned > assetsLimit(player)) {
            throw new GameError(409, "ASSETS_LIMIT_REACHED", "You own " + assetsLimit(player) + " properties, your limit");
        }
        if (building > underConstructionLimit(player)) {
            throw new GameError(409, "UNDER_CONSTRUCTION_LIMIT_REACHED", "Your lawyers have " + underConstructionLimit(player) + " deals in paperwork");
        }
        // Both limits are checked before any cash moves, and spendCash throws before the holding
        // changes, so a refused purchase changes nothing.
        long price = priceWithTax(venueId, shares);
        spendCash(player, price);
        Holding holding = holding(venueId, player.id, true);
        holding.shares += shares;
        holding.paid += price;
        holding.boughtAt = System.currentTimeMillis();
        // Every purchase restarts the paperwork from now, even on a venue already held.
        holding.constructionEnd = holding.boughtAt + seed.get("constructionMinutes").getAsLong() * 60000L;
        long levelBefore = level(player);
        // Experience grows by a tenth of the price paid, tax included: a price of 26250 adds 2625.
        player.experience += price / 10;
        // Each level reached credits its bonus once, the levelBonus the level info tells.
        for (long reached = levelBefore + 1; reached <= level(player); reached++) {
            player.coins += levelBonus(reached);
        }
        // The percent rounds down, so 255 shares show as "25%".
        addActivity(player, "bought " + shares / 10 + "% of " + venue(venueId).get("name").getAsString(), "buy", holding.boughtAt);
        return timer(venueId, holding, price);
    }

    JsonObject timer(String venueId, Holding holding, long price) {
        JsonObject t = new JsonObject();
        t.addProperty("price", price);
        t.addProperty("coins", 0);
        t.addProperty("fsVenueId", venueId);
        t.addProperty("timeEnd", holding.constructionEnd);
        // Unlike propertyItem, this stays in milliseconds and never goes below 0.
        t.addProperty("underConstructionRemainingTime", Math.max(0, holding.constructionEnd - System.currentTimeMillis()));
        t.addProperty("instantConstructionCoins", seed.get("instantConstructionCoins").getAsLong());
        return t;
    }

    /**
     * Finishes the paperwork at once: free while the tutorial runs, coins after it.
     */
    JsonObject complete(Player player, String venueId) {
        Holding holding = holding(venueId, player.id, false);
        // Only a holding whose paperwork is still running can be finished. A missing holding or a
        // finished one gives 400.
        if (holding == null || holding.constructionEnd <= System.currentTimeMillis()) {
            throw new GameError(400, "NOT_UNDER_CONSTRUCTION", "Nothing is being built there");
        }
        if (player.tutorialCompleted) {
            spendCoins(player, seed.get("instantConstructionCoins").getAsLong());
        }
        // Setting 0 makes every constructionEnd > now test false from here on. The reply's coins
        // are the balance after any charge.
        holding.constructionEnd = 0;
        JsonObject result = new JsonObject();
        result.addProperty("fsVenueId", venueId);
        result.addProperty("coins", player.coins);
        return result;
    }

    JsonObject owners(String venueId) {
        // Called only to get a 404 for an unknown venue.
        venue(venueId);
        JsonArray owners = new JsonArray();
        Map<String, Holding> byPlayer = holdings.get(venueId);
        if (byPlayer != null) {
            for (Map.Entry<String, Holding> e : byPlayer.entrySet()) {
                // Zero-share holders are left out. The rest come in the order they first got
                // shares.
                if (e.getValue().shares > 0) {
                    Player owner = players.get(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("playerId", owner.id);
                    o.addProperty("name", owner.firstName + " " + owner.lastName);
                    o.addProperty("photo", owner.photo);
                    o.addProperty("shares", e.getValue().shares);
                    owners.add(o);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("fsVenueId", venueId);
        result.add("owners", owners);
        return result;
    }

    JsonObject makeOffer(Player buyer, JsonObject body) {
        String venueId = body.get("fsVenueId").getAsString();
        String sellerId = body.get("sellerId").getAsString();
        long share = body.get("share").getAsLong();
        long amount = body.get("amount").getAsLong();
        Holding holding = holding(venueId, sellerId, false);
        // The seller must be someone else and hold at least share shares, with share above 0.
        // Neither these shares nor the buyer's cash are set aside; answerOffer checks both again
        // on acceptance.
        if (sellerId.equals(buyer.id) || holding == null || holding.shares < share || share <= 0) {
            throw new GameError(400, "INVALID_OFFER", "That player does not hold those shares");
        }
        if (buyer.cash < amount) {
            throw new GameError(402, "NOT_ENOUGH_CASH", "You need " + amount + " cash, you have " + buyer.cash);
        }
        Offer offer = new Offer();
        // A buyer can make several offers to the same seller for the same venue; each becomes its
        // own entry.
        offer.id = "o" + nextId++;
        offer.venueId = venueId;
        offer.buyerId = buyer.id;
        offer.sellerId = sellerId;
        offer.share = share;
        offer.amount = amount;
        offer.timestamp = System.currentTimeMillis();
        offers.add(offer);
        JsonObject wait = new JsonObject();
        wait.addProperty("timestamp", offer.timestamp);
        wait.addProperty("amount", amount);
        wait.addProperty("share", share);
        wait.addProperty("sellerId", sellerId);
        wait.addProperty("fsVenueId", venueId);
        wait.addProperty("assetId", venueId);
        wait.addProperty("buyerId", buyer.id);
        return wait;
    }

    JsonObject assetUpgrades(Player player, String venueId) {
        // Only a holder with shares can see upgrades. Those already bought for this holding are
        // left out, and the rest keep the seed's order.
        Holding holding = holding(venueId, player.id, false);
        if (holding == null || holding.shares == 0) {
            throw new GameError(400, "NOT_OWNER", "You hold no shares of that venue");
        }
        JsonArray available = new JsonArray();
        for (JsonElement u : seed.getAsJsonArray("upgrades")) {
            String id = u.getAsJsonObject().get("id").getAsString();
            if (!holding.upgrades.contains(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("upgradeId", id);
                o.add("price", u.getAsJsonObject().get("price"));
                available.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("fsVenueId", venueId);
        result.add("available", available);
        return result;
    }

    JsonObject buyUpgrade(Player player, String venueId, String upgradeId) {
        Holding holding = holding(venueId, player.id, false);
        if (holding == null || holding.shares == 0) {
            throw new GameError(400, "NOT_OWNER", "You hold no shares of that venue");
        }
        // The duplicate check and upgrade()'s 404 for an unknown id both come before spendCoins,
        // so neither costs coins.
        if (holding.upgrades.contains(upgradeId)) {
            throw new GameError(409, "ALREADY_BOUGHT", "That venue has this upgrade");
        }
        spendCoins(player, upgrade(upgradeId).get("price").getAsLong());
        holding.upgrades.add(upgradeId);
        JsonObject result = new JsonObject();
        result.addProperty("fsVenueId", venueId);
        result.addProperty("newUpgrade", upgradeId);
        return result;
    }

    JsonArray upgradeDetails(Player player, String upgradeId) {
        JsonObject upgrade = upgrade(upgradeId);
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Map<String, Holding>> e : holdings.entrySet()) {
            Holding holding = e.getValue().get(player.id);
            // Lists the player's held venues that do not have this upgrade yet. Each shows the
            // same seed price.
            if (holding != null && holding.shares > 0 && !holding.upgrades.contains(upgradeId)) {
                JsonObject item = new JsonObject();
                item.addProperty("fsVenueId", e.getKey());
                item.addProperty("venueName", venue(e.getKey()).get("name").getAsString());
                item.addProperty("category", venue(e.getKey()).get("category").getAsString());
                item.add("price", upgrade.get("price"));
                result.add(item);
            }
        }
        return result;
    }

    // --- selling and the marketplace ---

    JsonObject sell(Player player, String venueId, long shares) {
        Holding holding = holding(venueId, player.id, false);
        if (holding == null || shares <= 0 || holding.shares < shares) {
            throw new GameError(400, "NOT_ENOUGH_SHARES", "You do not hold that many shares");
        }
        // The sale is at the share of valuation with no tax: 250 shares of a 100000 venue earn
        // 25000, against 26250 paid. The Holding stays, possibly with 0 shares.
        long earned = share(venue(venueId).get("valuation").getAsLong(), shares);
        holding.shares -= shares;
        player.cash += earned;
        addActivity(player, "sold " + shares / 10 + "% of " + venue(venueId).get("name").getAsString(), "sell",
                System.currentTimeMillis());
        JsonObject result = new JsonObject();
        result.addProperty("earned", earned);
        return result;
    }

    JsonObject ask(Player player, String venueId, long shares) {
        Holding holding = holding(venueId, player.id, false);
        if (holding == null || shares <= 0 || holding.shares < shares) {
            throw new GameError(400, "NOT_ENOUGH_SHARES", "You do not hold that many shares");
        }
        // One live auction per player and venue; a new one can be started once the old one ends.
        if (auctionOf(venueId, player.id) != null) {
            throw new GameError(409, "AUCTION_EXCEPTION", "Those shares are already up for auction");
        }
        Auction auction = new Auction();
        auction.id = nextId++;
        auction.venueId = venueId;
        auction.sellerId = player.id;
        auction.shares = shares;
        // The reserve is half the valuation share: 250 shares of 100000 give 12500. The auction
        // runs one hour. The shares stay in the seller's holding while listed.
        auction.reservePrice = share(venue(venueId).get("valuation").getAsLong(), shares) / 2;
        auction.createdDate = System.currentTimeMillis();
        auction.endDate = auction.createdDate + HOUR;
        auctions.add(auction);
        JsonObject result = new JsonObject();
        result.addProperty("auctionId", String.valueOf(auction.id));
        result.addProperty("endsInMs", HOUR);
        return result;
    }

    JsonArray marketplace(Player player) {
        JsonArray result = new JsonArray();
        long now = System.currentTimeMillis();
        // Lists every live auction, the player's own included, in creation order.
        for (Auction a : auctions) {
            if (a.endDate <= now) {
                continue;
            }
            long highest = 0;
            String leader = null;
            for (Map.Entry<String, Long> bid : a.bids.entrySet()) {
                // A strict > keeps the first bidder who reached the top amount as leader when
                // amounts tie. With no bids, highest stays 0 and leader null.
                if (bid.getValue() > highest) {
                    highest = bid.getValue();
                    leader = bid.getKey();
                }
            }
            JsonObject auction = new JsonObject();
            auction.addProperty("id", a.id);
            auction.addProperty("shares", a.shares);
            auction.addProperty("reservePrice", a.reservePrice);
            auction.addProperty("createdDate", a.createdDate);
            auction.addProperty("endDate", a.endDate);
            auction.addProperty("fsVenueId", a.venueId);
            auction.addProperty("sellerPlayerId", a.sellerId);
            JsonObject item = new JsonObject();
            item.add("valuation", valuation(a.venueId));
            item.add("fsVenue", fsVenue(a.venueId));
            item.addProperty("numBids", a.bids.size());
            item.addProperty("sharesForSale", a.shares);
            item.addProperty("highestBid", highest);
            item.addProperty("isHighestBidder", player.id.equals(leader));
            item.add("auction", auction);
            item.addProperty("hasMadeBid", a.bids.containsKey(player.id));
            item.addProperty("categoryId", venue(a.venueId).get("category").getAsString());
            // Whole seconds until the end, rounded down.
            item.addProperty("auctionEndsIn", (a.endDate - now) / 1000);
            result.add(item);
        }
        return result;
    }

    JsonObject bid(Player player, String venueId, long auctionId, long amount) {
        Auction auction = null;
        for (Auction a : auctions) {
            // The auction must also belong to the given venue and still be live, or the reply is
            // the 409 below.
            if (a.id == auctionId && a.venueId.equals(venueId) && a.endDate > System.currentTimeMillis()) {
                auction = a;
            }
        }
        if (auction == null) {
            throw new GameError(409, "AUCTION_EXCEPTION", "That auction has ended");
        }
        if (auction.sellerId.equals(player.id)) {
            throw new GameError(409, "AUCTION_EXCEPTION", "You cannot bid on your own auction");
        }
        // Starting at reserve - 1 lets the first bid equal the reserve: with reserve 12500, 12500
        // passes and 12499 fails. Later bids must beat the top bid.
        long highest = auction.reservePrice - 1;
        for (long bid : auction.bids.values()) {
            highest = Math.max(highest, bid);
        }
        if (amount <= highest) {
            throw new GameError(409, "AUCTION_EXCEPTION", "A bid must be above " + highest);
        }
        // Cash is only compared here and not taken. The bid is stored in the map, replacing the
        // player's earlier one.
        if (player.cash < amount) {
            throw new GameError(402, "NOT_ENOUGH_CASH", "You need " + amount + " cash, you have " + player.cash);
        }
        auction.bids.put(player.id, amount);
        JsonObject result = new JsonObject();
        result.addProperty("auctionId", auctionId);
        result.addProperty("amount", amount);
        return result;
    }

    // --- estate-agent offers ---

    JsonArray offersFor(Player player) {
        JsonArray result = new JsonArray();
        for (Offer o : offers) {
            // Only offers where this player is the seller. isFromFriend checks the seller's own
            // friends set.
            if (o.sellerId.equals(player.id)) {
                Player buyer = players.get(o.buyerId);
                JsonObject item = new JsonObject();
                item.addProperty("buyerId", o.buyerId);
                item.addProperty("sellerId", o.sellerId);
                item.addProperty("assetId", o.venueId);
                item.addProperty("fsVenueId", o.venueId);
                item.addProperty("share", o.share);
                item.addProperty("isFromFriend", player.friends.contains(o.buyerId));
                item.addProperty("amount", o.amount);
                item.addProperty("buyerName", buyer.firstName + " " + buyer.lastName);
                item.addProperty("buyerPhoto", buyer.photo);
                item.addProperty("timestamp", o.timestamp);
                result.add(item);
            }
        }
        return result;
    }

    JsonObject answerOffer(Player seller, JsonObject body, boolean accept) {
        Offer offer = null;
        for (Offer o : offers) {
            // Matches seller, venue (assetId) and buyer. If several offers match, the last one in
            // the list wins.
            if (o.sellerId.equals(seller.id) && o.venueId.equals(body.get("assetId").getAsString())
                    && o.buyerId.equals(body.get("buyerId").getAsString())) {
                offer = o;
            }
        }
        if (offer == null) {
            throw new GameError(404, "NOT_FOUND", "No such offer");
        }
        // The offer is removed before the acceptance checks, so an accept that fails below still
        // drops it.
        offers.remove(offer);
        if (accept) {
            Player buyer = players.get(offer.buyerId);
            Holding from = holding(offer.venueId, seller.id, false);
            // The seller's shares are checked first, then the buyer's cash through spendCash
            // (402). The transfer happens only once both pass.
            if (from == null || from.shares < offer.share) {
                throw new GameError(400, "NOT_ENOUGH_SHARES", "You no longer hold those shares");
            }
            spendCash(buyer, offer.amount);
            from.shares -= offer.share;
            // The buyer's holding is made if missing. Its constructionEnd is left as it was, so
            // shares bought this way start no paperwork.
            Holding to = holding(offer.venueId, buyer.id, true);
            to.shares += offer.share;
            to.paid += offer.amount;
            to.boughtAt = System.currentTimeMillis();
            seller.cash += offer.amount;
        }
        JsonObject result = new JsonObject();
        result.addProperty("offerId", offer.id);
        result.addProperty("status", accept ? "accepted" : "rejected");
        return result;
    }

    // --- players ---

    JsonObject buySkill(Player player, String skill) {
        // The price is the one for the current level. The level then rises by one, and the reply
        // gives the new level under the skill's name.
        spendCoins(player, skillCost(player, skill));
        player.skills.put(skill, player.skills.get(skill) + 1);
        JsonObject result = new JsonObject();
        result.addProperty(skill, player.skills.get(skill));
        return result;
    }

    JsonObject boost(Player player, String period) {
        // A new boost is refused only while one is still running.
        if (player.rentBoostExpiry > System.currentTimeMillis()) {
            throw new GameError(409, "RENT_BOOST_ACTIVE", "A rent boost is running");
        }
        // period must be a key of the seed's boostPrices. "7d" lasts 168 hours and any other key
        // lasts 24.
        spendCoins(player, seed.getAsJsonObject("boostPrices").get(period).getAsLong());
        player.rentBoostExpiry = System.currentTimeMillis() + ("7d".equals(period) ? 168 : 24) * HOUR;
        JsonObject result = new JsonObject();
        result.addProperty("rentBoostExpiry", player.rentBoostExpiry);
        return result;
    }

    JsonObject redeem(Player player, String code) {
        Player owner = null;
        for (Player p : players.values()) {
            // Codes match ignoring case, so "g101" finds "G101". Codes come from ids, so at most
            // one player matches.
            if (p.referralCode.equalsIgnoreCase(code)) {
                owner = p;
            }
        }
        if (owner == null || owner == player) {
            throw new GameError(400, "INVALID_CODE", "That code is not valid");
        }
        // Redeeming the same code again gives ALREADY_REDEEMED. Any other code after one has been
        // redeemed gives BONUS_REDEEMED.
        if (owner.referralCode.equals(player.redeemedCode)) {
            throw new GameError(409, "ALREADY_REDEEMED", "You have redeemed this code already");
        }
        if (player.redeemedCode != null) {
            throw new GameError(409, "BONUS_REDEEMED", "You have had your invitation bonus");
        }
        player.redeemedCode = owner.referralCode;
        // Both the redeeming player and the code's owner get 20 coins.
        player.coins += 20;
        owner.coins += 20;
        JsonObject result = new JsonObject();
        result.addProperty("coins", player.coins);
        return result;
    }

    JsonObject gamble(Player player) {
        long stake = seed.get("gambleStake").getAsLong();
        spendCoins(player, stake);
        // The outcome alternates and does not vary at random: the first gamble (count 0) wins, the
        // second loses, the third wins. With stake 10 and 50 coins, a win goes 50 to 40 to 60.
        boolean won = player.gambles++ % 2 == 0;
        JsonObject result = new JsonObject();
        result.addProperty("kind", won ? "won" : "lost");
        result.addProperty("amount", stake);
        result.addProperty("outcome", won ? "You doubled your stake" : "Better luck next time");
        if (won) {
            player.coins += stake * 2;
        }
        return result;
    }

    JsonObject competition(Player player, String scope) {
        List<Player> board = new ArrayList<>();
        // "competition" ranks the player with their friends, "local" ranks players of the same
        // city, and any other scope ranks all players.
        if ("competition".equals(scope)) {
            board.add(player);
            for (String id : player.friends) {
                board.add(players.get(id));
            }
        } else {
            for (Player p : players.values()) {
                if (!"local".equals(scope) || p.city.equals(player.city)) {
                    board.add(p);
                }
            }
        }
        // Net worth is worked out once per player before sorting, so the comparator does not call
        // assetsValue again. The sort is by net, highest first.
        final Map<Player, Long> net = new HashMap<>();
        for (Player p : board) {
            net.put(p, p.cash + assetsValue(p));
        }
        Collections.sort(board, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return Long.compare(net.get(b), net.get(a));
            }
        });
        JsonArray ranking = new JsonArray();
        for (int i = 0; i < board.size(); i++) {
            Player p = board.get(i);
            JsonObject contestant = new JsonObject();
            contestant.addProperty("playerId", p.id);
            contestant.addProperty("name", p.firstName + " " + p.lastName);
            contestant.addProperty("photo", p.photo);
            contestant.add("balance", balance(p));
            JsonObject item = new JsonObject();
            // Positions start at 1 and follow the sorted order, so equal nets still get different
            // positions.
            item.addProperty("position", i + 1);
            item.add("contestant", contestant);
            ranking.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", scope);
        result.addProperty("message", "");
        result.add("ranking", ranking);
        return result;
    }

    JsonArray search(Player player, String name) {
        JsonArray result = new JsonArray();
        // Guests and the caller are left out. A null name becomes "", which every name contains,
        // so all others match.
        String needle = name == null ? "" : name.toLowerCase(Locale.US);
        for (Player p : players.values()) {
            if (p != player && !p.guest && (p.firstName + " " + p.lastName).toLowerCase(Locale.US).contains(needle)) {
                result.add(details(p));
            }
        }
        return result;
    }

    JsonArray refills(Player player) {
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("refills")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject refill = new JsonObject();
            refill.add("refillType", r.get("refillType"));
            refill.add("coinPrice", r.get("coinPrice"));
            // The refill amount is refillType percent of the money limit: refillType 25 at level 2
            // gives 400000*25/100 = 100000.
            refill.addProperty("amount", moneyLimit(player) * r.get("refillType").getAsLong() / 100);
            result.add(refill);
        }
        return result;
    }

    JsonObject refill(Player player, long type) {
        for (JsonElement e : refills(player)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("refillType").getAsLong() == type) {
                // A full cash store is refused before any coins are spent. For example, with limit
                // 400000, cash 350000 and amount 100000, the cash becomes 400000.
                if (player.cash >= moneyLimit(player)) {
                    throw new GameError(409, "CASH_STORAGE_FULL", "Your cash storage is full");
                }
                spendCoins(player, r.get("coinPrice").getAsLong());
                // The cash storage fills up to the player's limit and no further.
                player.cash = Math.max(player.cash, Math.min(moneyLimit(player), player.cash + r.get("amount").getAsLong()));
                JsonObject result = new JsonObject();
                result.addProperty("cash", player.cash);
                result.addProperty("coins", player.coins);
                return result;
            }
        }
        throw new GameError(404, "NOT_FOUND", "No refill " + type);
    }

    /**
     * Entries observed at or before millis, newest first.
     */
    JsonArray activitiesUpTo(long millis) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : activities) {
            if (a.get("observed").getAsLong() <= millis) {
                found.add(a);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("observed").getAsLong(), a.get("observed").getAsLong());
            }
        });
        JsonArray result = new JsonArray();
        for (JsonObject a : found) {
            result.add(a);
        }
        return result;
    }

    JsonArray announcementsAfter(long millis) {
        JsonArray result = new JsonArray();
        for (JsonObject a : announcements) {
            // Entries created strictly after millis, in list order.
            if (a.get("created").getAsLong() > millis) {
                result.add(a);
            }
        }
        return result;
    }

    JsonObject startup(Player player) {
        JsonObject info = new JsonObject();
        // A serverVersion set on this object replaces the seed's value.
        info.add("serverVersion", serverVersion == null ? seed.get("serverVersion") : serverVersion);
        info.addProperty("serverUpgradeMessage", serverUpgradeMessage);
        info.add("categoriesVersion", seed.get("categoriesVersion"));
        info.add("upgradesVersion", seed.get("upgradesVersion"));
        info.addProperty("tutorialComplete", player.tutorialCompleted);
        info.addProperty("assetsLimit", assetsLimit(player));
        // Counts the offers waiting for this player as seller.
        info.addProperty("offers", offersFor(player).size());
        info.addProperty("bankBonus", 0);
        info.addProperty("competitionRequests", 0);
        info.addProperty("hasSpent", false);
        info.add("importantMessage", seed.get("importantMessage"));
        info.add("lotteryResult", player.lotteryResult);
        player.lotteryResult = null;
        return info;
    }

    JsonObject specialOffer(Player player) {
        JsonObject seedOffer = seed.getAsJsonObject("specialOffer");
        // The offer's window starts at the player's join time, so it ends the seed's hours after
        // joining. expiry and expiryDate hold the same value.
        long start = player.joined;
        JsonObject offer = new JsonObject();
        offer.add("notification", seedOffer.get("notification"));
        offer.add("id", seedOffer.get("id"));
        offer.addProperty("playerId", player.id);
        offer.add("amountModifier", seedOffer.get("amountModifier"));
        offer.addProperty("start", start);
        offer.addProperty("expiry", start + seedOffer.get("hours").getAsLong() * HOUR);
        offer.addProperty("expiryDate", start + seedOffer.get("hours").getAsLong() * HOUR);
        JsonObject result = new JsonObject();
        result.add("specialOffer", offer);
        return result;
    }

    JsonObject bankPrices() {
        JsonObject result = new JsonObject();
        // The seed's bankPrices pass through unchanged.
        result.add("prices", seed.get("bankPrices"));
        return result;
    }
}
