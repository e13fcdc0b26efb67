package com.instabug.chat.network.service;

import com.instabug.chat.model.b;
import com.instabug.chat.model.d;
import com.instabug.library.model.State;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.SessionConfig;

/**
 * The chat library's service under its own name, as the library's message uploader (chat.network.a) and chats sync
 * (chat.synchronization.c) call it: a new chat (its number back), a chat's logs, a message (its id back) and the sync, through the SDK's network manager to the SDK's
 * server (the setting sdk.base_url), on the uploader's thread.
 */
public class a {
    private static a b;
    private final NetworkManager a = new NetworkManager();

    public static synchronized a a() {
        if (b == null) {
            b = new a();
        }
        return b;
    }

    /** A new chat, with the state it was started in; the callbacks get its number. */
    public void a(State state, Request.Callbacks<String, Throwable> callbacks) {
        try {
            send("/chats/new", new JSONObject(state == null ? "{}" : state.toJson()), "chat_number", callbacks);
        } catch (JSONException e) {
            callbacks.onFailed(e);
        }
    }

    /** The chat's logs (its state); the callbacks get true once they are sent. */
    public void a(b chat, Request.Callbacks<Boolean, b> callbacks) {
        try {
            JSONObject state = new JSONObject(chat.getState() == null ? "{}" : chat.getState().toJson());
            send("/chats/" + chat.getId() + "/state_logs", state, null, new Request.Callbacks<String, Throwable>() {
                @Override
                public void onSucceeded(String response) {
                    callbacks.onSucceeded(true);
                }

                @Override
                public void onFailed(Throwable error) {
                    callbacks.onFailed(chat);
                }
            });
        } catch (JSONException e) {
            callbacks.onFailed(chat);
        }
    }

    /** A message of a chat; the callbacks get its id. */
    public void a(d message, Request.Callbacks<String, Throwable> callbacks) {
        try {
            JSONObject json = new JSONObject(message.toJson());
            send("/chats/" + json.getString("chat_id") + "/send_message", json, "message_id", callbacks);
        } catch (JSONException e) {
            callbacks.onFailed(e);
        }
    }

    /** The chats' sync: the time of the last message, how many there are and those read; the callbacks get the answer. */
    public void a(long lastMessageAt, int messagesCount, JSONArray readMessages, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        try {
            JSONObject body = new JSONObject().put("last_message_messaged_at", lastMessageAt)
                    .put("messages_count", messagesCount).put("read_messages", readMessages);
            a.doRequestOnSameThread(1, request("/chats/sync", body), true, callbacks);
        } catch (JSONException e) {
            callbacks.onFailed(e);
        }
    }

    private Request request(String path, JSONObject body) {
        String token = SessionConfig.getInstance().appToken;
        return new Request.Builder().url(System.getProperty("sdk.base_url") + path).method("POST")
                .setRequestBodyJsonObject(body)
                .addHeader(new RequestParameter<>("IBG-APP-TOKEN", token == null ? "" : token)).build();
    }

    private void send(String path, JSONObject body, String key, Request.Callbacks<String, Throwable> callbacks) {
        a.doRequestOnSameThread(1, request(path, body), true, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                try {
                    callbacks.onSucceeded(key == null ? "" : new JSONObject(String.valueOf(response.getResponseBody())).getString(key));
                } catch (JSONException e) {
                    callbacks.onFailed(e);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                callbacks.onFailed(error);
            }
        });
    }
}
