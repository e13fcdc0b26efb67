// Stands in for the places library's entry point (its client needs Java 21 and Google's places
// service, neither here): it keeps the key it is set up with, and its client answers place
// predictions from the app's backend (GET places/autocomplete, as Google's places service answers
// them: each prediction's description and place id). The client's other requests are not served.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.paytronix.parkers.BuildConfig;

import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class Places {
    private static String apiKey;

    public static void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    public static void initializeWithNewPlacesApiEnabled(Context context, String key, Locale locale) {
        apiKey = key;
    }

    public static synchronized void deinitialize() {
        apiKey = null;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[] {PlacesClient.class}, (proxy, method, args) -> {
            if (method.getName().equals("findAutocompletePredictions")) {
                String query = ((FindAutocompletePredictionsRequest) args[0]).getQuery();
                return Tasks.call(Executors.newSingleThreadExecutor(), () -> predictions(query));
            }
            throw new UnsupportedOperationException(method.getName());
        });
    }

    static FindAutocompletePredictionsResponse predictions(String query) throws Exception {
        URL url = new URL(BuildConfig.BASE_URL + "places/autocomplete?input=" + URLEncoder.encode(query, StandardCharsets.UTF_8.name()));
        List<AutocompletePrediction> found = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement p : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("predictions")) {
                found.add(AutocompletePrediction.builder(p.getAsJsonObject().get("place_id").getAsString())
                        .setFullText(p.getAsJsonObject().get("description").getAsString()).build());
            }
        }
        return FindAutocompletePredictionsResponse.newInstance(found);
    }
}
