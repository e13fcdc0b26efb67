// Stands in for the app's backend (the HTTP API of app/network/ApiService.kt), which can't be had
// here: the endpoints of sign-up and login, loyalty and redeem, car wash, feed, stores, support and
// the inbox, ordering, the game and invites, on state kept in memory, on 127.0.0.1. The one
// device it serves is signed in as the account that last authenticated. It answers the SDK's
// uploads too (SdkServer).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    /** Points a newly linked loyalty card brings. */
    static final int WELCOME_POINTS = 100;
    /** Points a scanned receipt brings. */
    static final int RECEIPT_POINTS = 10;
    /** The age an age-gated page asks for. */
    static final int MINIMUM_AGE = 21;
    /** The ids of the home page and the offers page; the app reads page ids as numbers. */
    public static final String HOME = "1", OFFERS = "2";

    private static Backend running;
    private static int port;

    static class Account {
        long id;
        String email, token, refreshToken, phone, pin, card, subscription;
        /** The address account recovery writes to, as the recovery-email screen set it. */
        String recoveryEmail;
        int points;
        boolean firstLogin = true;
        final Map<String, Boolean> saved = new HashMap<>();
        final List<String> redeemed = new ArrayList<>();
        final List<Integer> favorites = new ArrayList<>();
        /** The go-to store (none: 0). */
        int defaultStore;
        final List<String> actions = new ArrayList<>();
        final List<JsonObject> activity = new ArrayList<>();
        final Map<String, Map<String, String>> forms = new HashMap<>();
        /** The loyalty profile as the edit-account form last saved it. */
        final Map<String, String> profile = new HashMap<>();
        final Map<String, JsonObject> notifications = new LinkedHashMap<>();
        final Map<String, JsonObject> receipts = new LinkedHashMap<>();
        /** Cards added on the manage-card screen beside the linked one, by their ids. */
        final Map<Long, String> moreCards = new LinkedHashMap<>();
    }

    final HttpServer server;
    final SdkServer sdk = new SdkServer();
    final Clips clips = new Clips();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> devices = new HashMap<>();
    /** The last SMS code sent to each phone number. */
    public final Map<String, String> sms = new HashMap<>();
    String smsPhone;
    /** Tickets sent to support, each with its form fields. */
    public final List<Map<String, String>> tickets = new ArrayList<>();
    /** Offers reported as not accepted at the store, each with its form fields and user. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Payments made from a page's footer: what was paid for, the account's card and the billing zip code. */
    public final List<String> payments = new ArrayList<>();
    /** What a wash paid from the offers page costs. */
    static final double WASH_PRICE = 4.99;
    /** Emails sent: recovery and recovery-email reset messages, each its kind and address. */
    public final List<String> mails = new ArrayList<>();
    final Map<String, Integer> rewards = new LinkedHashMap<>();
    final Map<String, Integer> packages = new LinkedHashMap<>();
    final Map<String, Integer> levels = new LinkedHashMap<>();
    final Map<String, String> offers = new LinkedHashMap<>();
    /** The specials the home page previews as it loads, each its id, title, copy and the route it opens. */
    public final List<JsonObject> specials = new ArrayList<>();
    /** Rows a test adds to the home page above its offers (the feed's other components: clubs, cards, tabs, forms...). */
    public final List<JsonObject> rows = new ArrayList<>();
    /** Fine print a test gives an offer, by offer id, and the copy of the participating stores it shows (the offers carry neither unless a test sets them). */
    public final Map<String, String> finePrints = new HashMap<>(), participating = new HashMap<>();
    /** The ids of the stores an offer is good at, by offer id, that its store list (entity) gives; an offer not here is good at all. */
    public final Map<String, List<Integer>> participatingStores = new HashMap<>();
    /** The form values of each save_state action a feed form posts (POST users/me/saveAction). */
    public final List<Map<String, String>> savedStates = new ArrayList<>();
    /** Shares logged by the share screen (POST users/me/shareApp, users/me/share), each its platform and what was shared. */
    public final List<String> shares = new ArrayList<>();
    /** The modals a feed item can open, each with the field its form needs. */
    final Map<String, String> modals = new HashMap<>();
    /** The hash of the app's data that the feed pages give; a new one asks the app to restart. */
    public String appDataHash = "1";
    /** The app's login type: 2 signs in by email, 3 by phone with a texted code. */
    public int loginType = 2;
    /** The app's store navigator: 1 opens the store directory for the menu's stores, any other the store map. */
    public int storeNavigatorVersion = 1;
    /** Whether the app asks for an in-app review (every third redeem screen, at most once in 30 days). */
    public boolean ratingPrompts;
    final java.util.Set<String> scanned = new java.util.HashSet<>();
    final List<JsonObject> stores = new ArrayList<>();
    Account current;
    /** The menu's items by id, each its page of sections, and the basket's lines by item id. */
    final Map<String, JsonObject> items = new HashMap<>();
    public final Map<String, Map<String, String>> basket = new LinkedHashMap<>();
    /** The orders placed, by number, each its basket's lines. */
    public final Map<String, Map<String, Map<String, String>>> orders = new LinkedHashMap<>();
    long nextId = 1;

    Backend(int port) throws IOException {
        rewards.put("coffee", 60);
        rewards.put("wash", 150);
        levels.put("Member", 0);
        levels.put("Silver", 250);
        levels.put("Gold", 1000);
        packages.put("basic", 10);
        packages.put("unlimited", 25);
        offers.put("d1", "Two for one on fountain drinks");
        offers.put("d2", "Half off a car wash");
        modals.put("newsletter", "email");
        store(1, "Main Street", "12 Main St", "Springfield", "IL", "62701", 39.80, -89.64);
        store(2, "Lake Road", "400 Lake Rd", "Madison", "WI", "53703", 43.07, -89.38);
        store(3, "Route 9", "9 Route 9", "Springfield", "IL", "62704", 39.75, -89.70);
        items.put("latte", JsonParser.parseString("{\"header\":{\"title\":\"Latte\",\"right\":{\"route\":\"https://example.com/latte\",\"route_type\":\"website\"}},\"sections\":["
                + "{\"id\":\"price\",\"type\":\"item_price\",\"item_price\":{\"subject\":\"Latte\",\"price\":3.5}},"
                + "{\"id\":\"size\",\"type\":\"configuration\",\"configuration\":{\"subject\":\"Size\",\"required\":true,"
                + "\"options\":[{\"id\":\"s\",\"subject\":\"Small\"},{\"id\":\"l\",\"subject\":\"Large\",\"price\":1,\"default\":1}]}},"
                + "{\"id\":\"milk\",\"type\":\"configuration\",\"configuration\":{\"subject\":\"Milk\",\"required\":false,\"visibility_dependent_on_id\":\"l\","
                + "\"options\":[{\"id\":\"oat\",\"subject\":\"Oat\",\"price\":0.5}]}},"
                + "{\"id\":\"extras\",\"type\":\"options\",\"options\":{\"subject\":\"Extras\",\"max\":4,"
                + "\"options\":[{\"id\":\"shot\",\"subject\":\"Extra shot\",\"price\":0.75,\"max\":3,\"default\":1}]}},"
                + "{\"id\":\"note\",\"type\":\"comments\",\"comments\":{\"subject\":\"Notes\"}},"
                + "{\"id\":\"qty\",\"type\":\"quantity\",\"quantity\":{\"subject\":\"Quantity\",\"default\":1,\"max\":10}}]}").getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext(SdkServer.PATH, sdk::handle);
        server.createContext(Clips.UPLOADS, clips::upload);
        server.createContext("/icons/", Backend::icon);
        clips.host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.start();
    }

    /**
     * Starts the stand-in, if not running, and points the app and its SDK at it. The app's client
     * keeps the first address it reads, so it comes back on the port it first took: the one that
     * app.base_url named then, else a free one.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            if (port == 0) port = Math.max(URI.create(System.getProperty("app.base_url", "http://127.0.0.1:0/")).getPort(), 0);
            running = new Backend(port);
            port = running.server.getAddress().getPort();
            String host = "http://127.0.0.1:" + port;
            System.setProperty("app.base_url", host + "/v2/");
            System.setProperty("sdk.base_url", host + SdkServer.PATH);
        }
        return running;
    }

    /** Stops the running stand-in, freeing its port for the next. */
    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    /** Whether an account signs in with the email or phone number. */
    public synchronized boolean hasAccount(String login) {
        return accounts.containsKey(login);
    }

    /** The code of the last SMS sent, which the phone it went to shows. */
    public String lastSms() {
        return smsPhone == null ? null : sms.get(smsPhone);
    }

    /** The actions (users/me/saveAction) of the account the last request came from. */
    public synchronized List<String> actions() {
        return new ArrayList<>(me().actions);
    }

    public SdkServer sdk() {
        return sdk;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        int port = backend.server.getAddress().getPort();
        System.out.println("app.base_url=http://127.0.0.1:" + port + "/v2/");
        System.out.println("sdk.base_url=http://127.0.0.1:" + port + SdkServer.PATH);
    }

    private void store(int id, String name, String address, String city, String state, String zip, double lat, double lng) {
        JsonObject location = obj("address", address, "city", city, "state", state, "zip", zip,
                "display_phone", "(555) 010-000" + id, "raw_phone", "555010000" + id);
        stores.add(obj("id", id, "name", name, "logo", null, "latitude", String.valueOf(lat),
                "longitude", String.valueOf(lng), "location", location, "gas_data", new JsonArray(), "status", obj("text", "Open", "color", "#2E7D32")));
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        Gson gson = new Gson();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        return o;
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    static void reply(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An error as the app reads it: message and error (ErrorResponse), errors and response_status (BaseResponse). */
    static JsonObject error(int code, String message) {
        JsonArray errors = new JsonArray();
        errors.add(message);
        return obj("response_code", code, "response_status", message, "message", message, "error", message, "errors", errors);
    }

    static JsonObject ok() {
        return obj("response_code", 200, "response_status", "success");
    }

    static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /**
     * The image at an icon URL that the stand-in gives out (icons/NAME.png: the top bar's inbox, the stores' logos):
     * a 48-pixel PNG of one solid shape in the app's secondary colour, a square for the inbox, else a circle.
     */
    static void icon(HttpExchange ex) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xF2A900));
        if (ex.getRequestURI().getPath().endsWith("/inbox.png")) g.fillRect(6, 10, 36, 28); else g.fillOval(4, 4, 40, 40);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().replaceFirst("^/(v\\d+/)?", "");
        JsonObject answer;
        try {
            Map<String, String> in = form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> in.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                in.putAll(form(body));
            }
            answer = call.matches("POST accounts/[^/]+/ai/v1/chat/completions") ? clips.caption(body) : route(call, in);
        } catch (Failure f) {
            reply(ex, f.code, error(f.code, f.getMessage()));
            return;
        } catch (RuntimeException e) {
            reply(ex, 400, error(400, "Bad request: " + e.getMessage()));
            return;
        }
        reply(ex, 200, answer);
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static String need(Map<String, String> in, String field) {
        String value = in.get(field);
        if (value == null || value.isBlank()) throw new Failure(400, field + " is required");
        return value;
    }

    Account me() {
        if (current == null) throw new Failure(401, "Not signed in");
        return current;
    }

    private Matcher match;

    private boolean is(String call, String pattern) {
        match = Pattern.compile(pattern).matcher(call);
        return match.matches();
    }

    JsonObject route(String call, Map<String, String> in) {
        if (is(call, "POST authenticate")) return authenticate(in);
        if (is(call, "POST authenticate/checkStatus")) return checkStatus(in);
        if (is(call, "GET app/versionCheckExt")) return appConfig(in);
        if (is(call, "POST users/me/shareApp")) {
            shares.add(need(in, "platform") + " app");
            return ok();
        }
        if (is(call, "POST users/me/share")) {
            shares.add(need(in, "platform") + " discount " + need(in, "discount_id"));
            return ok();
        }
        if (is(call, "POST users/me/saveAction")) {
            me().actions.add(need(in, "action"));
            if (in.get("action").equals("save_state")) savedStates.add(new HashMap<>(in));
            return ok();
        }
        if (is(call, "POST (sms/getCode|authenticate/sendSMSVerification)")) return sendSms(need(in, "mobile_phone_number"));
        if (is(call, "POST sms/validateCode")) return validateSms(need(in, "mobile_phone_number"), need(in, "sms_verification_code"));
        if (is(call, "POST authenticate/verifySMS")) return verifySms(need(in, "code"));
        if (is(call, "POST authenticate/setRecoveryEmailAddress")) {
            me().email = need(in, "email");
            me().recoveryEmail = me().email;
            return ok();
        }
        if (is(call, "POST authenticate/(sendAccountRecoveryMessage|sendRecoveryEmailAddressResetMessage)")) {
            return recoveryMail(match.group(1), need(in, "recovery_email_address"));
        }
        // Settings' "Delete account" posts to the route the app keeps for it, its row's url.
        if (is(call, "POST users/me/delete")) return deleteAccount();
        if (is(call, "POST sms/refreshToken")) return refresh(in);
        if (is(call, "GET users/me")) {
            JsonObject user = data(obj("id", me().id, "email", me().email));
            user.addProperty("recovery_email_address", me().recoveryEmail);
            return user;
        }
        if (is(call, "POST (authenticate/loyaltyAuthenticate|loyalty/extra)/login")) return loyaltyLogin(in);
        if (is(call, "POST loyalty/extra/card")) return addCard(in);
        if (is(call, "GET loyalty/userCardExt")) return userCard();
        if (is(call, "GET loyalty/cardsExt")) return data(obj("cards", cards()));
        if (is(call, "GET loyalty/extra/rewards")) return data(obj("cards", rewardCards(), "edit", obj("visible", me().card != null)));
        if (is(call, "GET loyalty/extra/manage")) return data(obj("cards", cards(), "edit", obj("visible", me().card != null)));
        if (is(call, "POST loyalty/redeemReward")) return redeemReward(need(in, "id"));
        if (is(call, "GET loyalty/logout")) return unlink();
        if (is(call, "DELETE loyalty/extra/card")) {
            if (me().moreCards.remove(Long.parseLong(need(in, "id"))) != null) return ok();
            if (!need(in, "id").equals(String.valueOf(me().id))) throw new Failure(404, "No card " + in.get("id"));
            return unlink();
        }
        if (is(call, "POST loyalty/extra/reset")) {
            // A PIN reset message for the card the username names, else (the manage screen names none) the account's card.
            String card = in.getOrDefault("username", "").isEmpty() ? me().card : need(in, "username");
            if (card == null) throw new Failure(405, "No loyalty card");
            mails.add("loyaltyReset " + card);
            return ok();
        }
        if (is(call, "GET loyalty/levels")) return levels();
        if (is(call, "GET loyalty/activity")) {
            JsonArray page = new JsonArray();
            me().activity.stream().skip(Integer.parseInt(in.getOrDefault("start", "0"))).limit(Integer.parseInt(in.getOrDefault("limit", "20"))).forEach(page::add);
            return data(obj("activity", page, "points", me().points));
        }
        if (is(call, "GET (users/me/headerExt|clips/header)")) return header();
        if (is(call, "POST clips/presigned_url")) return clips.presignedUrl(in);
        if (is(call, "POST clips")) return clips.submit(in);
        if (is(call, "GET clips")) return clips.feed(me().id);
        if (is(call, "PUT clips/([^/]+)/like")) return clips.like(match.group(1), me().id);
        if (is(call, "GET car_wash/packages")) return data(carWash());
        if (is(call, "PUT car_wash/package/([^/]+)/([^/]+)")) return subscribe(match.group(1), match.group(2));
        if (is(call, "GET car_wash/receipts/([^/]+)")) return receipts(match.group(1));
        if (is(call, "POST car_wash/receipts/email/([^/]+)")) return emailReceipt(match.group(1), need(in, "recipient_email_address"));
        if (is(call, "POST car_wash/generate")) return washCode(in.get("code"));
        if (is(call, "GET pages/([^/]+)")) return page(match.group(1), in);
        if (is(call, "POST discounts/saveCompact")) return saveOffer(need(in, "discount_id"), Boolean.parseBoolean(need(in, "status")));
        if (is(call, "GET discount/([^/]+)")) return offer(match.group(1));
        // "access" explains the scanner over the camera; "access_denied" is the box shown while the camera is refused.
        if (is(call, "GET scanner/receipt")) return data(obj("scanner", obj("action_button_text", "Scan a receipt",
                "access", obj("subject", "Earn points", "fine_print", RECEIPT_POINTS + " points a receipt", "button", "OK"),
                "access_denied", obj("subject", me().card == null ? "Link a loyalty card first" : "Allow the camera to scan a receipt",
                        "button", "Close"))));
        if (is(call, "POST scanner/receipt")) return scanReceipt(need(in, "code"));
        if (is(call, "POST specials/age_gate")) return ageGate(need(in, "birthday"), in.getOrDefault("timezone", "Z"));
        if (is(call, "GET modal/([^/]+)")) return data(obj("id", modal(match.group(1)), "action_route", "modal/" + match.group(1),
                "dismiss_route", HOME, "dismiss_route_type", "page", "fields", List.of(obj("name", modals.get(match.group(1)),
                        "type", "text", "label", "Your " + modals.get(match.group(1)), "validation", obj("required", true,
                                "required_alert", "Please fill in your " + modals.get(match.group(1)))))));
        if (is(call, "POST modal/([^/]+)")) return submitModal(match.group(1), in);
        if (is(call, "POST payments/wash")) {
            // The payment's token (data) from Google Pay and its billing zip code.
            need(in, "data");
            payments.add("wash " + me().card + " " + need(in, "zip_code"));
            return data(obj("toast_text", String.format("Paid $%.2f for a wash", WASH_PRICE), "toast_button", "OK", "route", HOME, "route_type", "page"));
        }
        if (is(call, "POST discounts/redeemDiscount")) return redeemOffer(need(in, "discount_id"));
        if (is(call, "GET stores/lookupExt(/favorites)?")) return lookup(in, match.group(1) != null);
        if (is(call, "GET stores/states")) return states();
        if (is(call, "POST map/list")) return mapList(in);
        if (is(call, "POST users/me/favoriteStore")) return favorite(Integer.parseInt(need(in, "store_id")), Boolean.parseBoolean(need(in, "favorite")));
        if (is(call, "GET places/autocomplete")) {
            // The places service's predictions (the places stand-in asks here): the stores' towns that the input begins.
            JsonArray predictions = new JsonArray();
            new TreeSet<>(stores.stream().map(st -> st.getAsJsonObject("location").get("city").getAsString() + ", "
                    + st.getAsJsonObject("location").get("state").getAsString()).toList()).stream()
                    .filter(town -> town.toLowerCase().startsWith(need(in, "input").toLowerCase()))
                    .forEach(town -> predictions.add(obj("description", town, "place_id", "town:" + town)));
            return obj("predictions", predictions, "status", "OK");
        }
        if (is(call, "POST users/me/defaultStore")) {
            // The go-to store's button sets it, and on the go-to store removes it.
            int id = Integer.parseInt(need(in, "store_id"));
            me().defaultStore = me().defaultStore == id ? 0 : id;
            return ok();
        }
        // Google's directions, which the app asks under the backend's address.
        if (is(call, "GET maps/api/directions/json")) return directions(need(in, "origin"), need(in, "destination"), in.getOrDefault("mode", "driving"));
        if (is(call, "POST users/me/supportTicket")) return ticket(in);
        // A redeemed offer that the store didn't accept: the report is kept, and answered 409, which the app takes as received.
        if (is(call, "POST users/me/reportDiscount")) {
            Map<String, String> report = new HashMap<>(in);
            report.put("user", me().email);
            reports.add(report);
            throw new Failure(409, "Reported");
        }
        if (is(call, "GET utility/checkEmail")) return data(obj("status", need(in, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")));
        if (is(call, "POST users/me/logNotification")) return logNotification(in);
        if (is(call, "GET users/me/push_notifications")) return inbox(in);
        if (is(call, "PUT users/me/push_notifications/([^/]+)")) return markRead(match.group(1), in);
        if (is(call, "DELETE users/me/push_notifications/([^/]+)")) return removeNotification(match.group(1));
        if (is(call, "GET order_item/([^/]+)(/edit)?")) return data(match.group(2) == null ? item(match.group(1)) : line(match.group(1)));
        if (is(call, "POST order_item/([^/]+)(/edit)?")) return addToBasket(match.group(1), match.group(2) != null, in);
        if (is(call, "GET order_basket")) return data(basketPage());
        if (is(call, "POST users/me/generateInviteLink"))
            return data(obj("share_url", "https://example.com/invite/" + me().id + "?to=" + need(in, "invited_user_phone")));
        // A game reward is bought with the card's points, as the loyalty rewards are.
        if (is(call, "POST games/redeemReward")) return redeemReward(need(in, "id"));
        if (is(call, "GET games/leaderboard")) return leaderboard(in);
        if (is(call, "GET loyalty/extra/profile")) {
            // Until the form saves one, the contact e-mail is the account's.
            me().profile.putIfAbsent("contact_email", me().email);
            return data(new Gson().toJsonTree(me().profile));
        }
        if (is(call, "PUT loyalty/extra/profile")) {
            me().profile.putAll(in);
            return ok();
        }
        if (is(call, "GET games/config")) return data(obj("header", "Spin to win", "stats", new String[] {"3 plays left"},
                "rewards", gameRewards(), "config", obj("prizes", new String[] {"coffee"}, "position", 4),
                "web_url", "https://example.com/game", "userstatistics", new Object[] {obj("title", "Plays", "points", "12")}));
        if (is(call, "GET order/([^/]+)/receipt")) return data(receipt(match.group(1)));
        if (is(call, "DELETE users/me/push_notifications")) {
            me().notifications.clear();
            return ok();
        }
        throw new Failure(404, "No endpoint " + call);
    }

    JsonObject authenticate(Map<String, String> in) {
        String email = need(in, "email");
        Account account = accounts.get(email);
        if (account == null) {
            account = new Account();
            account.id = nextId++;
            account.email = email;
            accounts.put(email, account);
        } else {
            account.firstLogin = false;
        }
        account.token = UUID.randomUUID().toString();
        devices.put(need(in, "device_uid"), account);
        current = account;
        return data(obj("token", account.token, "user_id", String.valueOf(account.id), "first_login", account.firstLogin));
    }

    JsonObject appConfig(Map<String, String> in) {
        need(in, "device_uid");
        return data(obj("app_config", obj("app_login_type", obj("version", loginType), "home_page_id", HOME, "platform_title", in.get("platform"),
                "signin_title", "Welcome", "signin_copy", "Sign up or log in with your email.", "signin_input", "Email", "signin_button", "Continue",
                "app_login_data", obj("recover_account_sent_subject", "Check your email", "recover_account_sent_description", "We sent a link to recover your account.",
                        "recover_account_sent_button", "OK", "reset_recovery_email_sent_subject", "Check your email",
                        "leave_sign_up_subject", "Leave sign up?", "leave_sign_up_description", "What you entered so far will not be kept.",
                        "leave_sign_up_leave", "Leave", "leave_sign_up_continue", "Keep going",
                        "terms_copy", "By continuing, you agree to our <a href=\"https://example.com/terms\">Terms of Service</a>.",
                        "reset_recovery_email_sent_description", "We sent a link to change your recovery email.", "reset_recovery_email_sent_button", "OK"),
                        "car_wash", obj("change_package_subject", "Change your plan?", "change_package_copy", "Your new plan starts today.",
                                "change_package_confirm_button", "Change", "change_package_cancel_button", "Keep my plan",
                                "cancel_package_subject", "Cancel your plan?", "cancel_package_copy", "Your washes end today.",
                                "cancel_package_confirm_button", "Cancel plan", "cancel_package_cancel_button", "Keep my plan",
                                "email_receipt_subject", "Email receipt", "email_receipt_body", "Where should we send it?", "email_receipt_button", "Send"),
                        "participating_stores_copy", "See participating stores",
                        "notification_alert_title", "Stay in the loop", "notification_alert_copy", "Turn on notifications to hear about new offers.", "notification_alert_confirm", "Turn on",
                        "store_navigator_version", storeNavigatorVersion, "setting_title", "Settings", "setting_header", "Your app", "setting_copy", "Manage your account and read our terms.",
                        "feedback_title", "Thank you!", "feedback_copy", "We got your message and will answer by email.", "feedback_button", "Done", "game", obj("play_tab", "Play", "leaderboard_tab", "Leaderboard", "redeem_point_currency_name", "Points", "play_button", "Play now",
                                "explainer", "<b>How it works</b><br>Each play uses a coin; a win adds points to your card.",
                                "play_info_coins_header", "Coins", "play_info_coins_body", "Each play uses a coin; you get a new coin every day.",
                                "play_info_play_count_header", "Plays", "play_info_play_count_body", "The plays you have left today.", "play_info_button", "Got it",
                                "redeem_point_error_subject", "Not enough points", "redeem_point_error_body", "Play and visit us to earn the points for this reward.",
                                "redeem_point_error_submit", "Keep playing")),
                "features_data", obj("loyalty_type", "paytronix", "primary", new Object[0], "secondary", new Object[] {
                        feature(1, "store_nav", "view", "Stores"), feature(2, "support", "view", "Support"),
                        feature(3, "share", "view", "Share the app"), feature(4, "game", "view", "Game"),
                        feature(5, "https://example.com/about", "website", "About us"),
                        feature(6, "loyalty_manage_edit_account", "view", "Edit account"), feature(7, "contacts", "view", "Invite friends"),
                        feature(8, "basket", "view", "Order"),
                        feature(9, "receipt", "scanner", "Scan a receipt"), feature(10, "clips", "view", "Clips"),
                        feature(11, "store_nav_route_planner", "view", "Route planner"), feature(12, "creator_flow", "view", "Create a clip")},
                        "attributes", obj("app_comments", true, "enable_rating_prompts", ratingPrompts, "share_url", "https://example.com/app", "global_share_copy", "Get the app:",
                                "share_dialog", "Tell your friends",
                                "setting_category", new Object[] {obj("title", "Terms of use", "type", "url", "url", "https://example.com/terms"),
                                        obj("title", "Sign out", "type", "Logout"), obj("title", "Delete account", "type", "delete", "url", "users/me/delete"),
                                        obj("title", "Recover Account", "type", "recover"), obj("title", "Change Recovery Email", "type", "recover")},
                                "feedback_categories", new Object[] {obj("title", "Store feedback", "type", "feedback", "options", new Object[] {
                                        obj("title", "Store visit", "email_placeholder", "Your email", "store_address_placeholder", "Store address", "issue_body_placeholder", "What happened?",
                                                "issue_option_placeholder", "Reason", "issue_options", new String[] {"Cleanliness", "Service"})})})),
                "minimum_version", 2,
                "loyalty_config", obj("title", "Rewards", "page_id", OFFERS, "login_subject", "Link your card", "login_button", "Link",
                        "login_card_input", "Card number", "login_pin_input", "PIN", "manage_title", "Manage card", "manage_add_subject", "Add a card", "manage_add_body", "Link another card to this account.",
                        "manage_add_card_input", "Card number", "manage_add_pin_input", "PIN", "manage_add_button_copy", "Add card", "manage_disable_subject", "Remove a card",
                        "manage_disable_body", "Pick the card to remove.", "manage_disable_button_copy", "Remove card", "manage_reset_title", "Forgot your PIN?", "manage_reset_button_copy", "Reset PIN",
                        "logout_subject", "Unlink card", "logout_body", "Your points stay with the card.",
                        "logout_button_confirm", "Unlink", "logout_button_cancel", "Cancel", "support_nav", obj("card", "Card", "redeem", "My cards", "clubs", "Redeem", "activity", "Activity"),
                        "registration_template", obj("header_copy", "Join", "fields", List.of(obj("name", "email", "type", "email", "label", "Email")))), "colors", obj("primary", "#0B5CAD", "secondary", "#F2A900")));
    }

    /** A menu entry as the app's Feature reads it. */
    static JsonObject feature(int sort, String route, String routeType, String title) {
        return obj("id", String.valueOf(sort), "route", route, "route_type", routeType, "tabId", -1, "title", title, "unique_sort_id", sort);
    }

    JsonObject sendSms(String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() < 10) throw new Failure(422, "Invalid Data");
        // Login type 4's code entry takes six digits, the others four.
        int length = loginType == 4 ? 6 : 4;
        sms.put(digits, String.format("%0" + length + "d", Math.abs(UUID.randomUUID().hashCode()) % (int) Math.pow(10, length)));
        smsPhone = digits;
        return data(obj("validate", "phone=" + digits));
    }

    Account smsAccount(String phone, String code) {
        String digits = phone.replaceAll("\\D", "");
        if (!code.equals(sms.get(digits))) throw new Failure(401, "Invalid code");
        sms.remove(digits);
        Account account = accounts.get(digits);
        if (account == null) {
            account = new Account();
            account.id = nextId++;
            account.phone = digits;
            account.email = digits + "@sms";
            accounts.put(digits, account);
        } else {
            account.firstLogin = false;
        }
        account.token = UUID.randomUUID().toString();
        account.refreshToken = UUID.randomUUID().toString();
        current = account;
        return account;
    }

    JsonObject tokens(Account account) {
        return data(obj("token", account.token, "refresh_token", account.refreshToken,
                "show_dynamic_form", account.firstLogin, "force_loyalty_login", !account.firstLogin && account.card == null));
    }

    JsonObject validateSms(String phone, String code) {
        return tokens(smsAccount(phone, code));
    }

    JsonObject verifySms(String code) {
        if (smsPhone == null) throw new Failure(400, "No code was sent");
        Account account = smsAccount(smsPhone, code);
        return obj("auth_token", account.token, "user_id", String.valueOf(account.id), "email", account.email, "new_user", account.firstLogin);
    }

    /** Login type 4 refreshes at each start; a device with no refresh token yet is a guest of its own, as checkStatus makes it. */
    JsonObject refresh(Map<String, String> in) {
        String refreshToken = in.get("refresh_token");
        Account account = refreshToken == null ? device(need(in, "device_uid"))
                : java.util.stream.Stream.concat(accounts.values().stream(), devices.values().stream())
                .filter(a -> refreshToken.equals(a.refreshToken)).findFirst()
                .orElseThrow(() -> new Failure(401, "Unknown refresh token"));
        account.token = UUID.randomUUID().toString();
        if (account.refreshToken == null) account.refreshToken = UUID.randomUUID().toString();
        current = account;
        return tokens(account);
    }

    /** A recovery message goes to the address only when an account recovers through it. */
    JsonObject recoveryMail(String kind, String address) {
        if (accounts.values().stream().noneMatch(a -> address.equals(a.recoveryEmail))) throw new Failure(404, "No account recovers through " + address);
        mails.add(kind + " " + address);
        return ok();
    }

    /** The signed-in account goes, and the devices it was signed in on become new ones. */
    JsonObject deleteAccount() {
        Account account = me();
        accounts.values().remove(account);
        devices.values().removeIf(a -> a == account);
        current = null;
        return ok();
    }

    /** A device seen for the first time gets an account of its own, new until it signs in. */
    Account device(String uid) {
        return devices.computeIfAbsent(uid, device -> {
            Account fresh = new Account();
            fresh.id = nextId++;
            fresh.email = "";
            fresh.token = UUID.randomUUID().toString();
            return fresh;
        });
    }

    /**
     * The status check carries the device alone, no session (the app sends none after a sign-out or at a start):
     * a device that signed in is a guest again, with an account of its own, until its next sign-in.
     */
    JsonObject checkStatus(Map<String, String> in) {
        if (!device(need(in, "device_uid")).email.isEmpty()) devices.remove(in.get("device_uid"));
        Account account = device(need(in, "device_uid"));
        current = account;
        return data(obj("auth_token", account.token, "user_id", String.valueOf(account.id), "email", account.email, "new_user", account.email.isEmpty()));
    }

    JsonObject loyaltyLogin(Map<String, String> in) {
        String number = need(in, "username"), pin = need(in, "password");
        Account account = accounts.values().stream().filter(a -> number.equals(a.card)).findFirst().orElse(null);
        if (account == null && me().card == null) {
            // A card no account holds is linked to the signed-in account.
            account = me();
            account.card = number;
            account.pin = pin;
            earn(account, WELCOME_POINTS, "Welcome");
        }
        if (account == null || !pin.equals(account.pin)) throw new Failure(401, "Wrong card number or PIN");
        current = account;
        return obj("auth_token", account.token, "user_id", String.valueOf(account.id), "email", account.email, "user_display", number);
    }

    JsonObject addCard(Map<String, String> in) {
        String number = need(in, "number"), pin = need(in, "pin");
        if (accounts.values().stream().anyMatch(a -> number.equals(a.card) || a.moreCards.containsValue(number))) throw new Failure(409, "Card already linked");
        Account account = me();
        if (account.card != null) {
            // A card added beside the linked one.
            account.moreCards.put(nextId++, number);
            return ok();
        }
        account.card = number;
        account.pin = pin;
        earn(account, WELCOME_POINTS, "Welcome");
        return ok();
    }

    JsonObject userCard() {
        Account account = me();
        if (account.card == null) throw new Failure(405, "No loyalty card");
        return data(obj("number", account.card, "points", account.points,
                "config", obj("route", "loyalty_manage", "route_type", "view"), "offers", obj("page_id", OFFERS)));
    }

    JsonArray cards() {
        JsonArray cards = new JsonArray();
        if (me().card != null) cards.add(obj("id", me().id, "number", me().card, "points", me().points));
        me().moreCards.forEach((id, number) -> cards.add(obj("id", id, "number", number, "points", 0)));
        return cards;
    }

    JsonArray rewardCards() {
        JsonArray cards = new JsonArray();
        for (Map.Entry<String, Integer> reward : rewards.entrySet()) {
            cards.add(obj("id", reward.getKey(), "redeem_prompt", "Redeem " + reward.getValue() + " points for a " + reward.getKey() + "?",
                    "button", reward.getValue() + " points", "available", me().points >= reward.getValue()));
        }
        return cards;
    }

    JsonObject redeemReward(String id) {
        Account account = me();
        Integer cost = rewards.get(id);
        if (cost == null) throw new Failure(404, "No reward " + id);
        if (account.card == null) throw new Failure(405, "No loyalty card");
        if (account.points < cost) throw new Failure(405, "Not enough points for " + id);
        earn(account, -cost, "Redeemed " + id);
        return ok();
    }

    /** The game's rewards, each its id and button; one the card's points reach asks to confirm it (its redeem prompt). */
    List<JsonObject> gameRewards() {
        List<JsonObject> list = new ArrayList<>();
        rewards.forEach((id, cost) -> list.add(obj("id", id, "button", cost + " points: " + id,
                "redeem_prompt", current != null && current.card != null && current.points >= cost ? "Redeem " + cost + " points for " + id + "?" : null)));
        return list;
    }

    static void earn(Account account, int points, String what) {
        account.points += points;
        account.activity.add(obj("title", what, "points", points, "balance", account.points));
    }

    JsonObject unlink() {
        Account account = me();
        if (account.card == null) throw new Failure(405, "No loyalty card");
        account.card = null;
        account.pin = null;
        account.points = 0;
        return obj("response_code", 204, "response_status", "success");
    }

    JsonObject levels() {
        int points = me().points;
        JsonArray list = new JsonArray();
        levels.forEach((name, from) -> list.add(obj("name", name, "points", from, "reached", points >= from)));
        return data(obj("levels", list));
    }

    JsonObject header() {
        Account account = me();
        JsonArray sub = new JsonArray();
        sub.add(obj("title", account.points + " points", "route", "loyalty/activity", "route_type", "screen"));
        // Its right item is the inbox, with the count of unread notifications.
        long unread = account.notifications.values().stream().filter(n -> !n.get("read").getAsBoolean()).count();
        return data(obj("header", obj("header_type", "default", "title", account.email, "subtitle", account.card,
                "right", obj("image_url", clips.host + "/icons/inbox.png", "route", "inbox", "route_type", "view",
                        "show_bubble", unread > 0, "bubble_count", unread)), "sub_header", sub));
    }

    JsonObject carWash() {
        Account account = me();
        JsonArray list = new JsonArray();
        packages.forEach((id, price) -> list.add(obj("id", id, "subtitle", "$" + price + " a month", "price", price, "active", id.equals(account.subscription))));
        return obj("packages", list, "payment_configuration_url", "car_wash/payment");
    }

    JsonObject subscribe(String id, String action) {
        Account account = me();
        if (!packages.containsKey(id)) throw new Failure(404, "No package " + id);
        if (action.equals("subscribe")) {
            if (id.equals(account.subscription)) throw new Failure(409, "Already subscribed");
            account.subscription = id;
        } else if (action.equals("cancel")) {
            if (!id.equals(account.subscription)) throw new Failure(409, "Not subscribed to " + id);
            account.subscription = null;
        } else {
            throw new Failure(400, "Unknown action " + action);
        }
        String receipt = "r" + (account.receipts.size() + 1);
        account.receipts.put(receipt, obj("id", receipt, "type", "payments", "header", action + " " + id,
                "message", action.equals("subscribe") ? "$" + packages.get(id) + " charged" : "Ended", "sent_title", null));
        // The change went through at once (no checkout page), so the answer reports its status.
        JsonObject answer = carWash();
        answer.add("action", obj("type", "status", "status", true));
        return data(answer);
    }

    JsonObject receipts(String type) {
        JsonArray items = new JsonArray();
        me().receipts.values().stream().filter(r -> r.get("type").getAsString().equals(type)).forEach(items::add);
        return data(obj("items", items));
    }

    JsonObject emailReceipt(String id, String email) {
        JsonObject receipt = me().receipts.get(id);
        if (receipt == null) throw new Failure(404, "No receipt " + id);
        receipt.addProperty("sent_title", "Sent to " + email);
        return ok();
    }

    /** bay is the code the wash bay's QR shows; the wash code made for it is kept among the "codes" receipts for a day. */
    JsonObject washCode(String bay) {
        Account account = me();
        if (account.subscription == null) throw new Failure(403, "No active subscription");
        String code = String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000);
        String receipt = "r" + (account.receipts.size() + 1);
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        account.receipts.put(receipt, obj("id", receipt, "type", "codes", "header", "Wash code " + code + (bay == null ? "" : " at bay " + bay),
                "message", "Expires " + now.plusDays(1), "sent_title", "Generated " + now));
        return data(obj("code", code, "package", account.subscription, "expires", now.plusDays(1).toString()));
    }

    JsonObject page(String id, Map<String, String> in) {
        if (!id.equals(HOME) && !id.equals(OFFERS)) throw new Failure(404, "No page " + id);
        Account account = me();
        JsonArray feed = new JsonArray();
        if (id.equals(HOME)) rows.forEach(feed::add);
        for (Map.Entry<String, String> offer : offers.entrySet()) {
            JsonArray components = new JsonArray();
            components.add(obj("text", offer.getValue(), "divider", "#DDDDDD"));
            feed.add(obj("id", offer.getKey(), "type", "discount", "row", obj("columns", "1"), "element", obj("components", components),
                    "discount_data", obj("id", offer.getKey(), "headline", offer.getValue(), "description", "At every store",
                            "settings", obj("interactive_set", account.saved.getOrDefault(offer.getKey(), false)), "route", offer.getKey(),
                            "fine_print_text", finePrints.getOrDefault(offer.getKey(), ""), "statistics", obj("max_limit", 1)),
                    "redeemed", account.redeemed.contains(offer.getKey())));
            // The participating stores a test gives the offer show on its details.
            if (participating.containsKey(offer.getKey())) {
                JsonObject settings = feed.get(feed.size() - 1).getAsJsonObject().getAsJsonObject("discount_data").getAsJsonObject("settings");
                settings.addProperty("show_participating", true);
                settings.addProperty("participating_copy", participating.get(offer.getKey()));
            }
        }
        // The home page's newsletter box: its answers go with the route a tap on it opens.
        if (id.equals(HOME)) feed.add(obj("id", "news", "type", "option_box", "row", obj("columns", "1"),
                "element", obj("data_to_send", obj("email", account.email), "route", "newsletter", "route_type", "modal",
                        "options", List.of(obj("id", "newsletter", "subject", "Get our newsletter")))));
        // Each offer not yet redeemed as a redeem module too, whose route is the offer's code.
        if (id.equals(HOME)) offers.forEach((offer, subject) -> {
            if (!account.redeemed.contains(offer)) feed.add(obj("id", "redeem-" + offer, "type", "redeem_module", "row", obj("columns", "1"),
                    "element", obj("route", offer, "route_type", "page"), "redeem", obj("subject", subject, "image", null)));
        });
        // The page's store is the one nearest to the given point.
        double lat = Double.parseDouble(in.getOrDefault("latitude", "0")), lng = Double.parseDouble(in.getOrDefault("longitude", "0"));
        JsonObject store = stores.stream().min((x, y) -> Double.compare(distance(x, lat, lng), distance(y, lat, lng))).orElseThrow();
        // The home page's store row: that store, whose tap opens its detail (store_info).
        if (id.equals(HOME)) {
            JsonObject nearest = store.deepCopy();
            nearest.add("user", obj("following", account.favorites.contains(store.get("id").getAsInt())));
            // Where the store navigator has no store detail (other than 1), the store's own route opens its contact sheet.
            nearest.addProperty("route", "store_info");
            nearest.addProperty("route_type", "view");
            feed.add(obj("id", "store", "type", "store_details", "row", obj("columns", "1"), "element", obj(),
                    "store_details", obj("store", nearest, "route", "store_info", "route_type", "view")));
        }
        // The offers page's footer pays for a wash (POST payments/wash).
        JsonObject footer = id.equals(OFFERS) ? obj("text", "Pay for a wash", "route_type", "payment", "payment",
                obj("amount", WASH_PRICE, "gateway", "example", "gateway_merchant_id", "parkers", "action_route", "/payments/wash")) : null;
        JsonObject preview = id.equals(HOME) && !specials.isEmpty() ? obj("type", "specials", "specials", specials) : null;
        // The offers page's tabs: the offers, and all of the home page.
        List<JsonObject> tabs = id.equals(OFFERS) ? List.of(obj("title", "Offers", "selected", true, "route", OFFERS, "route_type", "page"),
                obj("title", "All", "route", HOME, "route_type", "page")) : null;
        return data(obj("title", id.equals(OFFERS) ? "Offers" : "Home", "store", store,
                "preview", preview, "navigation", tabs,
                "layout", obj("address_bar", true, "header_text", id.equals(OFFERS) ? "Offers" : "Home", "loyalty", account.card != null),
                "settings", obj("background", obj("color", "#FFFFFF"), "app_data_hash", appDataHash, "footer", footer), "feed", feed));
    }

    String knownOffer(String id) {
        if (!offers.containsKey(id)) throw new Failure(404, "No offer " + id);
        return offers.get(id);
    }

    JsonObject saveOffer(String id, boolean status) {
        knownOffer(id);
        me().saved.put(id, status);
        return data(obj("status", status, "show_animation", status, "refresh_page", false));
    }

    JsonObject offer(String id) {
        String subject = knownOffer(id);
        if (me().redeemed.contains(id)) throw new Failure(410, "Offer already redeemed");
        return data(obj("redeem", obj("subject", subject, "image", null), "confirmation", obj("subject", subject,
                "body", "Show this screen at the counter.", "dismiss_button", "Cancel", "continue_button", "Redeem")));
    }

    JsonObject scanReceipt(String code) {
        Account account = me();
        String problem = account.card == null ? "Link a loyalty card first" : !code.matches("\\d{12}") ? "Not a receipt code"
                : scanned.contains(code) ? "This receipt was already scanned" : null;
        if (problem != null) return data(obj("valid", false, "invalid", obj("subject", problem, "button", "Try again")));
        scanned.add(code);
        earn(account, RECEIPT_POINTS, "Receipt " + code);
        return data(obj("valid", true, "valid_toast", obj("copy", "+" + RECEIPT_POINTS + " points"), "route", "loyalty/activity"));
    }

    /** birthday is year-month-day as typed, e.g. 1990-7-4; the day ends in the user's time zone. */
    JsonObject ageGate(String birthday, String timezone) {
        String[] parts = birthday.split("-");
        java.time.LocalDate born = java.time.LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        boolean old = !born.plusYears(MINIMUM_AGE).isAfter(java.time.LocalDate.now(java.time.ZoneOffset.of(timezone)));
        return data(obj("status", old));
    }

    String modal(String id) {
        if (!modals.containsKey(id)) throw new Failure(404, "No modal " + id);
        return id;
    }

    JsonObject submitModal(String id, Map<String, String> in) {
        // The app sends a form's answers as one JSON text under "data".
        if (in.containsKey("data")) JsonParser.parseString(in.get("data")).getAsJsonObject().entrySet()
                .forEach(e -> in.put(e.getKey(), e.getValue().getAsString()));
        need(in, modals.get(modal(id)));
        boolean again = me().forms.put(id, new HashMap<>(in)) != null;
        return data(obj("toast_text", again ? "Your answers were updated" : "Thanks for signing up", "toast_button", "Open", "route", HOME, "route_type", "page"));
    }

    JsonObject redeemOffer(String id) {
        knownOffer(id);
        if (me().redeemed.contains(id)) throw new Failure(410, "Offer already redeemed");
        me().redeemed.add(id);
        return ok();
    }

    JsonObject lookup(Map<String, String> in, boolean favoritesOnly) {
        double lat = Double.parseDouble(in.getOrDefault("latitude", "0")), lng = Double.parseDouble(in.getOrDefault("longitude", "0"));
        List<Integer> favorites = me().favorites;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : stores) {
            JsonObject location = store.getAsJsonObject("location");
            boolean following = favorites.contains(store.get("id").getAsInt());
            if (favoritesOnly != following && (favoritesOnly || "true".equals(in.get("hide_favorites")))) continue;
            if (!matches(in, "city", location) || !matches(in, "state", location) || !matches(in, "zip", location)) continue;
            if (participatingStores.containsKey(in.get("entity")) && !participatingStores.get(in.get("entity")).contains(store.get("id").getAsInt())) continue;
            JsonObject copy = store.deepCopy();
            copy.add("user", obj("following", following));
            found.add(copy);
        }
        if (!"1".equals(in.get("no_geo"))) found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        int start = Integer.parseInt(in.getOrDefault("start", "0")), limit = Integer.parseInt(in.getOrDefault("limit", "20"));
        JsonArray page = new JsonArray();
        found.stream().skip(start).limit(limit).forEach(s -> page.add(obj("store", s)));
        return data(page);
    }

    /** The store map: every store as a place near the given point (nearest first), its gas price and the filters. */
    JsonObject mapList(Map<String, String> in) {
        double lat = Double.parseDouble(in.getOrDefault("latitude", "0")), lng = Double.parseDouble(in.getOrDefault("longitude", "0"));
        List<Integer> favorites = current == null ? List.of() : current.favorites;
        List<JsonObject> found = new ArrayList<>(stores);
        if (in.containsKey("latitude")) found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        // The filters screen's choice: a store number finds that store alone, else a store has every ticked amenity.
        JsonObject filter = in.containsKey("filter") ? JsonParser.parseString(in.get("filter")).getAsJsonObject() : new JsonObject();
        JsonElement number = filter.has("location") ? filter.getAsJsonObject("location").get("store_number") : null;
        List<Integer> ticked = new ArrayList<>();
        if (filter.has("options")) filter.getAsJsonObject("options").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(o -> ticked.add(o.getAsInt())));
        found.removeIf(s -> number != null ? !number.getAsString().equals(s.get("id").getAsString()) : !AMENITIES.getOrDefault(s.get("id").getAsInt(), List.of()).containsAll(ticked));
        JsonArray places = new JsonArray();
        for (JsonObject s : found) {
            int id = s.get("id").getAsInt();
            places.add(obj("id", id, "route", "store_info", "route_type", "view", "store", obj("latitude", s.get("latitude").getAsDouble(),
                    "longitude", s.get("longitude").getAsDouble(), "logo", clips.host + "/icons/store.png", "user_favorite", favorites.contains(id),
                    "default_store", current != null && current.defaultStore == id,
                    "status", obj("text", "Open", "color", "#2E7D32"), "map", obj("icon", null, "gas_price", GAS.get(id)))));
        }
        return data(obj("filters", List.of(obj("id", "amenities", "label", "Amenities", "options",
                List.of(obj("id", 11, "title", "Car wash", "show_in_quick_filter", true), obj("id", 12, "title", "ATM")))), "stores", places));
    }

    static final Map<Integer, String> GAS = Map.of(1, "3.59", 2, "3.29");
    /** Each store's amenities (the filters' options): Main Street a car wash and an ATM, Lake Road an ATM, Route 9 a car wash. */
    static final Map<Integer, List<Integer>> AMENITIES = Map.of(1, List.of(11, 12), 2, List.of(12), 3, List.of(11));

    /**
     * A directions answer as Google's (status, routes[0].legs[0]'s ends and duration, the overview polyline): from
     * origin to destination ("lat,lng", or a town place_id of places/autocomplete, the middle of its stores) by the
     * stores on the way (between its ends, within 0.1° of the straight way), at the mode's speed.
     */
    JsonObject directions(String origin, String destination, String mode) {
        double[] from = point(origin), to = point(destination);
        if (from == null || to == null) return obj("status", "NOT_FOUND", "routes", List.of());
        double dLat = to[0] - from[0], dLng = to[1] - from[1], length2 = dLat * dLat + dLng * dLng;
        List<double[]> points = new ArrayList<>();
        for (JsonObject s : stores) {
            double lat = s.get("latitude").getAsDouble(), lng = s.get("longitude").getAsDouble();
            double t = length2 == 0 ? -1 : ((lat - from[0]) * dLat + (lng - from[1]) * dLng) / length2;
            if (t > 0 && t < 1 && Math.hypot(from[0] + t * dLat - lat, from[1] + t * dLng - lng) <= 0.1) points.add(new double[] {lat, lng, t});
        }
        points.sort((a, b) -> Double.compare(a[2], b[2]));
        points.add(0, from);
        points.add(to);
        double meters = 0;
        StringBuilder line = new StringBuilder();
        long[] last = {0, 0};
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) meters += meters(points.get(i - 1), points.get(i));
            // Google's encoded polyline: each coordinate's change in 1e-5 degrees, in 5-bit groups.
            for (int k = 0; k < 2; k++) {
                long e5 = Math.round(points.get(i)[k] * 1e5), v = (e5 - last[k]) << 1;
                last[k] = e5;
                for (v = v < 0 ? ~v : v; v >= 0x20; v >>= 5) line.append((char) ((0x20 | (v & 0x1f)) + 63));
                line.append((char) (v + 63));
            }
        }
        JsonObject leg = obj("start_location", obj("lat", from[0], "lng", from[1]), "end_location", obj("lat", to[0], "lng", to[1]),
                "distance", obj("value", Math.round(meters)), "duration", obj("value", Math.round(meters / ("walking".equals(mode) ? 1.4 : 22.0))));
        return obj("status", "OK", "routes", List.of(obj("legs", List.of(leg), "overview_polyline", obj("points", line.toString()))));
    }

    /** "lat,lng", or "place_id:town:" and a town as places/autocomplete names it (none: null). */
    double[] point(String place) {
        if (!place.startsWith("place_id:")) {
            String[] latLng = place.split(",");
            return new double[] {Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())};
        }
        List<JsonObject> town = stores.stream().filter(s -> place.equals("place_id:town:" + s.getAsJsonObject("location").get("city").getAsString()
                + ", " + s.getAsJsonObject("location").get("state").getAsString())).toList();
        if (town.isEmpty()) return null;
        return new double[] {town.stream().mapToDouble(s -> s.get("latitude").getAsDouble()).average().orElseThrow(),
                town.stream().mapToDouble(s -> s.get("longitude").getAsDouble()).average().orElseThrow()};
    }

    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    static boolean matches(Map<String, String> in, String field, JsonObject location) {
        String wanted = in.get(field);
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(location.get(field).getAsString());
    }

    static double distance(JsonObject store, double lat, double lng) {
        return Math.hypot(store.get("latitude").getAsDouble() - lat, store.get("longitude").getAsDouble() - lng);
    }

    JsonObject states() {
        TreeSet<String> states = new TreeSet<>();
        stores.forEach(s -> states.add(s.getAsJsonObject("location").get("state").getAsString()));
        return data(new Gson().toJsonTree(states));
    }

    JsonObject favorite(int id, boolean favorite) {
        if (stores.stream().noneMatch(s -> s.get("id").getAsInt() == id)) throw new Failure(404, "No store " + id);
        List<Integer> favorites = me().favorites;
        favorites.remove(Integer.valueOf(id));
        if (favorite) favorites.add(id);
        return ok();
    }

    JsonObject ticket(Map<String, String> in) {
        for (String field : new String[] {"subject", "message", "email"}) need(in, field);
        Map<String, String> ticket = new HashMap<>(in);
        ticket.put("user", current == null ? null : current.email);
        tickets.add(ticket);
        return ok();
    }

    /** The game's players, most points first, a page of them and the user's own place. */
    JsonObject leaderboard(Map<String, String> in) {
        List<Account> players = new ArrayList<>(new LinkedHashSet<>(accounts.values()));
        players.sort((a, b) -> a.points != b.points ? Integer.compare(b.points, a.points) : Long.compare(a.id, b.id));
        int start = Integer.parseInt(in.getOrDefault("start", "0")), limit = Integer.parseInt(in.getOrDefault("limit", "20"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(players.size(), start + limit); i++) {
            Account player = players.get(i);
            page.add(obj("position", String.valueOf(i + 1), "title", player.email.replaceAll("@.*", ""), "points", String.valueOf(player.points)));
        }
        return data(obj("header", "Top players", "leaderboard", page, "user_position", String.valueOf(players.indexOf(me()) + 1)));
    }

    JsonObject logNotification(Map<String, String> in) {
        String id = need(in, "user_app_notification_id");
        me().notifications.put(id, obj("id", id, "message", in.get("message"), "payload", in.get("payload"),
                "sent_date", System.currentTimeMillis() / 1000, "read", false));
        // A pushed message names the screen it opens.
        if (in.containsKey("route")) me().notifications.get(id).addProperty("route", in.get("route"));
        if (in.containsKey("route_type")) me().notifications.get(id).addProperty("route_type", in.get("route_type"));
        return ok();
    }

    JsonObject inbox(Map<String, String> in) {
        JsonArray list = new JsonArray();
        int start = Integer.parseInt(in.getOrDefault("start", "0")), limit = Integer.parseInt(in.getOrDefault("limit", "20"));
        me().notifications.values().stream().skip(start).limit(limit).forEach(list::add);
        return data(obj("notifications", list,
                "unread_count", me().notifications.values().stream().filter(n -> !n.get("read").getAsBoolean()).count()));
    }

    JsonObject notification(String id) {
        JsonObject notification = me().notifications.get(id);
        if (notification == null) throw new Failure(404, "No notification " + id);
        return notification;
    }

    JsonObject markRead(String id, Map<String, String> in) {
        notification(id).addProperty("read", Boolean.parseBoolean(need(in, "read")));
        return ok();
    }

    JsonObject removeNotification(String id) {
        notification(id);
        me().notifications.remove(id);
        return ok();
    }

    JsonObject item(String id) {
        JsonObject item = items.get(id);
        if (item == null) throw new Failure(404, "No item " + id);
        return item;
    }

    /** The item's page for editing its basket line: the line's choices are the defaults, with its quantity and comments. */
    JsonObject line(String id) {
        Map<String, String> fields = basket.get(id);
        if (fields == null) throw new Failure(404, "No basket line for " + id);
        JsonObject page = item(id).deepCopy();
        for (JsonElement e : page.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject(), part = section.getAsJsonObject(section.get("type").getAsString());
            List<String> ids = List.of(fields.getOrDefault(section.get("id").getAsString(), "").split(","));
            if (part.has("options")) for (JsonElement option : part.getAsJsonArray("options"))
                option.getAsJsonObject().addProperty("default", ids.contains(option.getAsJsonObject().get("id").getAsString()) ? 1 : 0);
            if (section.get("type").getAsString().equals("quantity")) part.addProperty("default", Integer.parseInt(fields.getOrDefault("quantity", "1")));
            if (section.get("type").getAsString().equals("comments")) part.addProperty("text", fields.getOrDefault("comments", ""));
        }
        return page;
    }

    /** A required configuration must be sent; an edit replaces the item's line, which must exist. */
    JsonObject addToBasket(String id, boolean edit, Map<String, String> in) {
        for (JsonElement section : item(id).getAsJsonArray("sections")) {
            JsonObject config = section.getAsJsonObject().getAsJsonObject("configuration");
            if (config != null && config.has("required") && config.get("required").getAsBoolean())
                need(in, section.getAsJsonObject().get("id").getAsString());
        }
        if (edit && !basket.containsKey(id)) throw new Failure(404, "No basket line for " + id);
        basket.put(id, new LinkedHashMap<>(in));
        return ok();
    }

    /**
     * The basket page as OrderBasketData reads it: the menu's items (Add opens an item's page), the basket's lines
     * (a tap edits one), their total, and Place order, which opens the receipt of the order the basket becomes.
     */
    JsonObject basketPage() {
        JsonArray menu = new JsonArray(), lines = new JsonArray(), sections = new JsonArray();
        items.forEach((id, item) -> menu.add(obj("type", "item", "subject", title(id), "right", obj("type", "button", "text", "Add",
                "route", "order_item", "route_type", "view", "route_additional_data", obj("item_id", id).toString()))));
        basket.forEach((id, fields) -> lines.add(obj("subject", title(id), "description", choices(id, fields),
                "price", String.format("$%.2f", lineTotal(id, fields)), "count_bubble", Integer.parseInt(fields.getOrDefault("quantity", "1")),
                "route", "order_item", "route_type", "view", "route_additional_data", obj("item_id", id, "edit", true).toString())));
        sections.add(obj("type", "details", "details", obj("title", "Menu", "items", menu)));
        sections.add(obj("type", "selections", "selections", obj("title", "Your basket", "items", lines)));
        sections.add(total(basket));
        return obj("page_title", "Basket", "toolbar", obj("toolbar_title", "Basket"), "basket_sections", sections,
                "footer_button", obj("integrity", "Place order", "enabled", !basket.isEmpty(), "route", "receipt", "route_type", "view",
                        "route_additional_data", obj("order_id", String.valueOf(orders.size() + 1)).toString()));
    }

    /** The receipt of an order; the basket becomes the next order as its receipt is first asked for. */
    JsonObject receipt(String orderId) {
        if (!orders.containsKey(orderId) && orderId.equals(String.valueOf(orders.size() + 1)) && !basket.isEmpty()) {
            orders.put(orderId, new LinkedHashMap<>(basket));
            basket.clear();
        }
        Map<String, Map<String, String>> order = orders.get(orderId);
        if (order == null) throw new Failure(404, "No order " + orderId);
        JsonArray lines = new JsonArray(), sections = new JsonArray();
        order.forEach((id, fields) -> lines.add(obj("subject", title(id), "description", choices(id, fields),
                "price", String.format("$%.2f", lineTotal(id, fields)), "count_bubble", Integer.parseInt(fields.getOrDefault("quantity", "1")))));
        sections.add(obj("type", "details", "details", obj("title", "Order " + orderId + " placed", "items",
                List.of(obj("type", "text", "subject", "Thank you for your order!", "description", "We'll have it ready at the counter.")))));
        sections.add(obj("type", "selections", "selections", obj("title", "Your order", "items", lines)));
        sections.add(total(order));
        return obj("page_title", "Receipt", "toolbar", obj("toolbar_title", "Receipt"), "basket_sections", sections);
    }

    String title(String id) {
        return item(id).getAsJsonObject("header").get("title").getAsString();
    }

    /** The item's options (configurations and extras) picked on a line, by the ids the line sent. */
    List<JsonObject> picked(String id, Map<String, String> fields) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : item(id).getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject(), part = section.getAsJsonObject(section.get("type").getAsString());
            String ids = fields.get(section.get("id").getAsString());
            if (ids == null || part == null || !part.has("options")) continue;
            for (JsonElement option : part.getAsJsonArray("options"))
                if (List.of(ids.split(",")).contains(option.getAsJsonObject().get("id").getAsString())) picked.add(option.getAsJsonObject());
        }
        return picked;
    }

    String choices(String id, Map<String, String> fields) {
        return String.join(", ", picked(id, fields).stream().map(o -> o.get("subject").getAsString()).toList());
    }

    /** The item's price and its picked options' prices, times the line's quantity. */
    double lineTotal(String id, Map<String, String> fields) {
        double price = 0;
        for (JsonElement e : item(id).getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            if (section.has("item_price")) price += section.getAsJsonObject("item_price").get("price").getAsDouble();
        }
        for (JsonObject option : picked(id, fields)) if (option.has("price")) price += option.get("price").getAsDouble();
        return price * Integer.parseInt(fields.getOrDefault("quantity", "1"));
    }

    JsonObject total(Map<String, Map<String, String>> lines) {
        double sum = lines.entrySet().stream().mapToDouble(l -> lineTotal(l.getKey(), l.getValue())).sum();
        return obj("type", "total", "total", obj("title", "Total", "items", List.of(obj("text", "Total", "value", String.format("$%.2f", sum), "bold", true))));
    }
}
