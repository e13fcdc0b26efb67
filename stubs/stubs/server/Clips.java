// Stands in for the clips part of the app's backend (upload URLs, the uploaded files, the nearby
// clips feed and likes) and for the caption model that the app asks under its AI account, which
// can't be had here: the caption only names the size of each image it is sent. Served by Backend.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Clip posting runs in three steps that share the maps: presignedUrl records a fresh key with its
 * type in pending, a PUT to host plus /uploads/ plus that key stores the bytes in uploads, and
 * submit accepts the key only once bytes are stored, adding a clip whose id is the clip count plus
 * one. The feed lists clips in posting order with media URLs built from host, and like adds or
 * removes the user in a clip's like set, so a second like undoes the first.
 */
class Clips {
    static final String UPLOADS = "/uploads/";

    static class Clip {
        String id, type, name, fileKey;
        final Set<Long> likes = new HashSet<>();
    }

    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> pending = new HashMap<>();
    final Map<String, Clip> clips = new LinkedHashMap<>();
    String host;

    /** The feed a new backend starts with: a video and a picture, as if posted earlier. */
    Clips() {
        post("video", "Latte art", "latte.mp4", new byte[4096]);
        BufferedImage picture = new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        post("image", "New menu", "menu.png", png.toByteArray());
    }

    private void post(String type, String name, String file, byte[] bytes) {
        String key = UUID.randomUUID() + "-" + file;
        pending.put(key, type);
        uploads.put(key, bytes);
        Clip clip = new Clip();
        clip.id = String.valueOf(clips.size() + 1);
        clip.type = type;
        clip.name = name;
        clip.fileKey = key;
        clips.put(clip.id, clip);
    }

    /** PUT of a file to the URL that POST clips/presigned_url gave; GET gives an uploaded file back (the feed's media). */
    synchronized void upload(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(UPLOADS.length());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestMethod().equals("GET") && uploads.containsKey(key)) {
            ex.sendResponseHeaders(200, uploads.get(key).length);
            ex.getResponseBody().write(uploads.get(key));
            ex.close();
            return;
        }
        if (!ex.getRequestMethod().equals("PUT") || !pending.containsKey(key)) {
            Backend.reply(ex, 404, Backend.error(404, "No upload " + key));
            return;
        }
        uploads.put(key, body);
        Backend.reply(ex, 200, Backend.ok());
    }

    JsonObject presignedUrl(Map<String, String> in) {
        String type = Backend.need(in, "type");
        Backend.need(in, "name");
        String key = UUID.randomUUID() + "-" + in.get("name");
        pending.put(key, type);
        return Backend.obj("url", host + UPLOADS + key, "file_key", key);
    }

    JsonObject submit(Map<String, String> in) {
        String key = Backend.need(in, "file_name");
        if (!uploads.containsKey(key)) throw new Backend.Failure(400, "File " + key + " was not uploaded");
        Clip clip = new Clip();
        clip.id = String.valueOf(clips.size() + 1);
        clip.type = Backend.need(in, "type");
        clip.name = Backend.need(in, "name");
        clip.fileKey = key;
        clips.put(clip.id, clip);
        return Backend.obj("success", true, "modal", Backend.obj("title", "Clip posted", "description", clip.name));
    }

    JsonObject feed(long user) {
        JsonArray list = new JsonArray();
        for (Clip clip : clips.values()) {
            JsonObject media = Backend.obj("id", clip.id, "is_liked", clip.likes.contains(user), "like_count", clip.likes.size(),
                    "media_uri", host + UPLOADS + clip.fileKey, "share_copy", clip.name + ": " + host + "/clips/" + clip.id,
                    "route_copy", "Order now", "route", "basket", "route_type", "view");
            if (clip.type.equals("video")) media.addProperty("file_size", uploads.get(clip.fileKey).length);
            JsonObject o = Backend.obj("id", clip.id, "type", clip.type);
            o.add(clip.type, media);
            list.add(o);
        }
        return Backend.data(list);
    }

    JsonObject like(String id, long user) {
        Clip clip = clips.get(id);
        if (clip == null) throw new Backend.Failure(404, "No clip " + id);
        if (!clip.likes.remove(user)) clip.likes.add(user);
        return Backend.data(Backend.obj("is_liked", clip.likes.contains(user), "like_count", clip.likes.size()));
    }

    /** The caption model: one sentence naming the size of each image of the request. */
    JsonObject caption(String body) throws IOException {
        StringBuilder text = new StringBuilder();
        for (JsonElement message : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("messages")) {
            for (JsonElement part : message.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject image = part.getAsJsonObject().getAsJsonObject("image_url");
                if (image == null) continue;
                String url = image.get("url").getAsString();
                BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1))));
                text.append(text.length() == 0 ? "A " : " and a ").append(picture.getWidth()).append('x').append(picture.getHeight()).append(" picture");
            }
        }
        if (text.length() == 0) throw new Backend.Failure(400, "No image to caption");
        JsonArray choices = new JsonArray();
        choices.add(Backend.obj("message", Backend.obj("role", "assistant", "content", text + ".")));
        return Backend.obj("choices", choices);
    }
}
