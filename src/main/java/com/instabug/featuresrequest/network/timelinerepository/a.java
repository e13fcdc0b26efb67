package com.instabug.featuresrequest.network.timelinerepository;

import com.instabug.featuresrequest.models.d;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONException;
import org.json.JSONObject;

import app.executor.ExecutorHelper;
import app.util2.SessionConfig;

/**
 * The feature-request library's timeline repository under its own name, as the tree's feature-request
 * screens call it: a feature request's timeline (its comments) and a new comment on it, through the SDK's
 * network manager to the SDK's server (the setting sdk.base_url).
 */
public class a {
    private static a a;
    private final NetworkManager networkManager = new NetworkManager();

    public static synchronized a a() {
        if (a == null) {
            a = new a();
        }
        return a;
    }

    /** The timeline of the feature request [featureId]. */
    public void a(long featureId, b callback) {
        send(new Request.Builder().url(System.getProperty("sdk.base_url") + "/feature_reqs/" + featureId + "/timeline").method("GET"), callback);
    }

    /** Adds the comment to its feature request. */
    public void a(d comment, b callback) {
        try {
            send(new Request.Builder().url(System.getProperty("sdk.base_url") + "/feature_reqs/" + comment.l() + "/comment").method("POST")
                    .setRequestBodyJsonObject(new JSONObject(comment.toJson())), callback);
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    private void send(Request.Builder builder, b callback) {
        String token = SessionConfig.getInstance().appToken;
        Request request = builder.addHeader(new RequestParameter("IBG-APP-TOKEN", token == null ? "" : token)).build();
        ExecutorHelper.execute(() -> networkManager.doRequestOnSameThread(1, request, true, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                callback.a(response == null ? null : response.getResponseBody());
            }

            @Override
            public void onFailed(Throwable error) {
                callback.onError(error);
            }
        }));
    }
}
