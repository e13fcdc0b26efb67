package com.instabug.featuresrequest.network.service;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONException;
import org.json.JSONObject;

import app.executor.ExecutorHelper;
import app.util2.SessionConfig;

/**
 * The feature-request library's service under its own name, as the tree's feature lists and the library's
 * vote sync call it: a page of the app's feature requests (all, or the user's own) and a vote on one,
 * through the SDK's network manager to the SDK's server (the setting sdk.base_url).
 */
public class b {
    private static b b;
    private final NetworkManager a = new NetworkManager();

    public static synchronized b a() {
        if (b == null) {
            b = new b();
        }
        return b;
    }

    /** The page [page] of the feature requests, the user's own when [myPosts]. */
    public void a(int page, boolean first, boolean second, boolean myPosts, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        send(new Request.Builder().url(System.getProperty("sdk.base_url") + "/feature_reqs").method("GET")
                .addParameter(new RequestParameter<>("page", page))
                .addParameter(new RequestParameter<>("my_posts", myPosts)), callbacks);
    }

    /** The user's vote [action] on the feature request [featureId]. */
    public void a(long featureId, String action, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        try {
            send(new Request.Builder().url(System.getProperty("sdk.base_url") + "/feature_reqs/" + featureId + "/like").method("POST")
                    .setRequestBodyJsonObject(new JSONObject().put("action", action)), callbacks);
        } catch (JSONException e) {
            callbacks.onFailed(e);
        }
    }

    private void send(Request.Builder builder, Request.Callbacks<RequestResponse, Throwable> callbacks) {
        String token = SessionConfig.getInstance().appToken;
        Request request = builder.addHeader(new RequestParameter<>("IBG-APP-TOKEN", token == null ? "" : token)).build();
        ExecutorHelper.execute(() -> a.doRequestOnSameThread(1, request, true, callbacks));
    }
}
