// Stands in for the in-app SDK's own server, which can't be had here: it keeps every report,
// session and log that the SDK's NetworkManager sends (JSON or multipart) and answers it with the
// id it was stored under, and answers GET /features with the features enabled, GET /surveys with the surveys it
// keeps (published, none paused), and keeps a survey's submitted answers (POST /surveys/ID/...), the ANR reports
// (POST /anrs) and the comments added to its feature requests (POST /feature_reqs/ID/comment, listed by
// GET /feature_reqs/ID/timeline), and lists those (GET /feature_reqs), and keeps the users' chats and their messages
// (POST /chats/new, POST /chats/NUMBER/send_message; POST /chats/sync has no replies for them), a bug report's
// attachments (POST /bugs/ID/attachments), and answers the SDK's start-up questions (GET /first_seen, /resolve_ip,
// /mapped_token, /application_categories, /users/attributes) from what it keeps. Served by Backend under PATH; the setting
// sdk.base_url points at it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SdkServer {
    static final String PATH = "/api/sdk/v3";

    /** A request the SDK sent: where to, its app token header and its body as text. */
    public static class Report {
        public final String method, path, appToken, contentType, body;

        Report(HttpExchange ex, String body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().substring(PATH.length());
            appToken = ex.getRequestHeaders().getFirst("IBG-APP-TOKEN");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            this.body = body;
        }
    }

    public final List<Report> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** What GET /features answers: the features enabled for the app (crashes: the crash, ANR and non-fatal reports). */
    public JsonObject features = Backend.obj("crash_reporting", true, "bug_reporting", true, "user_consent", true,
            "crashes", Backend.obj("anr", true, "anr_v2", true, "non_fatal", true));

    synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        // The SDK's network manager sends its JSON bodies gzipped.
        if (body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        Report report = new Report(ex, new String(body, StandardCharsets.UTF_8));
        if (report.appToken == null || report.appToken.isEmpty()) {
            Backend.reply(ex, 401, Backend.error(401, "IBG-APP-TOKEN is required"));
            return;
        }
        if (report.method.equals("GET") && report.path.equals("/features")) {
            Backend.reply(ex, 200, features);
            return;
        }
        if (report.method.equals("GET") && report.path.equals("/surveys")) {
            JsonArray published = new JsonArray();
            surveys.forEach(published::add);
            JsonObject fetched = new JsonObject();
            fetched.add("published", published);
            fetched.add("paused", new JsonArray());
            Backend.reply(ex, 200, fetched);
            return;
        }
        if (report.method.equals("POST") && report.path.equals("/anrs")) {
            anrs.add(JsonParser.parseString(report.body).getAsJsonObject());
        }
        if (report.method.equals("POST") && report.path.startsWith("/surveys/")) {
            answers.add(report);
        }
        if (report.method.equals("GET") && report.path.equals("/feature_reqs")) {
            JsonArray list = new JsonArray();
            for (JsonObject feature : featureRequests) {
                JsonObject item = feature.deepCopy();
                item.remove("comments");
                list.add(item);
            }
            Backend.reply(ex, 200, Backend.obj("feature_reqs", list));
            return;
        }
        // A feature request's comments (POST /feature_reqs/ID/comment adds one, GET .../timeline lists them) and votes
        // (POST /feature_reqs/ID/like).
        if (report.path.startsWith("/feature_reqs/")) {
            String[] parts = report.path.split("/");
            JsonObject feature = featureRequest(Long.parseLong(parts[2]));
            if (feature == null) {
                Backend.reply(ex, 404, Backend.error(404, "No such feature request"));
                return;
            }
            if (report.method.equals("POST") && parts[3].equals("comment")) {
                feature.getAsJsonArray("comments").add(com.google.gson.JsonParser.parseString(report.body));
                feature.addProperty("comments_count", feature.getAsJsonArray("comments").size());
            } else if (report.method.equals("POST") && parts[3].equals("like")) {
                // A vote ("upvote") or its taking back ("unvote"): the request's count and whether the user voted.
                boolean up = JsonParser.parseString(report.body).getAsJsonObject().get("action").getAsString().equals("upvote");
                if (up != (feature.has("liked") && feature.get("liked").getAsBoolean())) {
                    feature.addProperty("likes_count", (feature.has("likes_count") ? feature.get("likes_count").getAsInt() : 0) + (up ? 1 : -1));
                    feature.addProperty("liked", up);
                }
            } else if (report.method.equals("GET") && parts[3].equals("timeline")) {
                Backend.reply(ex, 200, Backend.obj("timeline", feature.getAsJsonArray("comments")));
                return;
            }
        }
        // A bug report's attachment (POST /bugs/ID/attachments, multipart, its part naming the file), kept under the report's id.
        if (report.method.equals("POST") && report.path.matches("/bugs/\\d+/attachments")) {
            bugAttachments.computeIfAbsent(report.path.split("/")[2], id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(report);
        }
        // Chats: POST /chats/new starts one (its number back), POST /chats/NUMBER/send_message adds a message to it.
        if (report.method.equals("POST") && report.path.equals("/chats/new")) {
            chats.add(Backend.obj("chat_number", String.valueOf(chats.size() + 1), "messages", new JsonArray()));
            Backend.reply(ex, 200, Backend.obj("chat_number", String.valueOf(chats.size())));
            return;
        }
        // The chats' sync: no replies are waiting for the user; the next sync in a minute.
        if (report.method.equals("POST") && report.path.equals("/chats/sync")) {
            Backend.reply(ex, 200, Backend.obj("missing_messages", new JsonArray(), "ttl", 60));
            return;
        }
        if (report.method.equals("POST") && report.path.startsWith("/chats/") && report.path.endsWith("/send_message")) {
            JsonObject chat = chats.stream().filter(c -> report.path.equals("/chats/" + c.get("chat_number").getAsString() + "/send_message"))
                    .findFirst().orElse(null);
            if (chat == null) {
                Backend.reply(ex, 404, Backend.error(404, "No such chat"));
                return;
            }
            chat.getAsJsonArray("messages").add(JsonParser.parseString(report.body));
            Backend.reply(ex, 200, Backend.obj("message_id", String.valueOf(chat.getAsJsonArray("messages").size())));
            return;
        }
        if (report.method.equals("GET") && answerStart(ex, report)) return;
        reports.add(report);
        Backend.reply(ex, 200, Backend.obj("id", String.valueOf(reports.size())));
    }

    /** The first time each device (the uuid the SDK sends) asked GET /first_seen, in ms since the epoch. */
    public final java.util.Map<String, Long> firstSeen = new java.util.HashMap<>();
    /** The country GET /resolve_ip finds for the phone's address. */
    public JsonObject country = Backend.obj("country", "United States", "country_code", "US");
    /** The token GET /mapped_token maps the app's token to: none unless a test gives one. */
    public String mappedToken;
    /** The report categories GET /application_categories answers; a test adds them. */
    public final JsonArray categories = new JsonArray();
    /** Each user's attributes (by email) that GET /users/attributes answers; a test gives them. */
    public final java.util.Map<String, JsonObject> userAttributes = new java.util.HashMap<>();

    /**
     * The SDK's start-up questions: its first-seen time, the phone's country, the mapped token, the report categories,
     * and a user's attributes (with their hash in If-Match; the same hash asked again is 304), each kept among the reports.
     * False for any other path.
     */
    boolean answerStart(HttpExchange ex, Report report) throws IOException {
        if (!java.util.List.of("/first_seen", "/resolve_ip", "/mapped_token", "/application_categories", "/users/attributes").contains(report.path)) {
            return false;
        }
        reports.add(report);
        java.util.Map<String, String> query = Backend.form(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        switch (report.path) {
            case "/first_seen":
                firstSeen.putIfAbsent(query.get("uuid"), System.currentTimeMillis());
                Backend.reply(ex, 200, Backend.obj("first_seen", firstSeen.get(query.get("uuid"))));
                break;
            case "/resolve_ip":
                Backend.reply(ex, 200, country);
                break;
            case "/mapped_token":
                Backend.reply(ex, 200, Backend.obj("token", mappedToken));
                break;
            case "/application_categories":
                Backend.reply(ex, 200, categories);
                break;
            case "/users/attributes":
                JsonObject attributes = userAttributes.getOrDefault(query.get("email"), new JsonObject());
                String hash = Integer.toHexString(attributes.toString().hashCode());
                ex.getResponseHeaders().set("If-Match", hash);
                if (hash.equals(ex.getRequestHeaders().getFirst("If-Match"))) {
                    ex.sendResponseHeaders(304, -1);
                    ex.close();
                } else {
                    Backend.reply(ex, 200, attributes);
                }
        }
        return true;
    }

    /** The surveys GET /surveys serves, in the SDK's survey JSON; a test adds one. */
    public final List<JsonObject> surveys = new ArrayList<>();
    /** The app's feature requests (id, title, description, status (0 posted to 4 maybe later), comments_count and their comments); a test adds one. */
    public final List<JsonObject> featureRequests = new ArrayList<>();

    JsonObject featureRequest(long id) {
        for (JsonObject feature : featureRequests) {
            if (feature.get("id").getAsLong() == id) return feature;
        }
        return null;
    }

    /** The bug reports' attachments (multipart, as sent) by the id POST /bugs gave the report. */
    public final java.util.Map<String, List<Report>> bugAttachments = new java.util.concurrent.ConcurrentHashMap<>();

    /** The users' chats (chat_number and their messages, as sent). */
    public final List<JsonObject> chats = new ArrayList<>();

    /** The ANR reports sent (POST /anrs): each one's id, main thread, other threads, message and version. */
    public final List<JsonObject> anrs = new ArrayList<>();
    /** The answered surveys' submissions (POST /surveys/ID/...), as sent. */
    public final List<Report> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
}
