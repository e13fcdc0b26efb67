/*
 * Groups unrelated callbacks in one stateless singleton, where each method works only on its
 * arguments plus the PlayStoreState singleton. The live-app check callbacks record there that the
 * check finished and whether the app is live. encodeCharacter performs one encoder step over an
 * EncoderState, packing a digit pair, writing one character or emitting a mode latch. accept asks
 * a location client for a location, picking among three calls by advertised features. create
 * supplies SHA-256 digest holders, and the other methods report or ignore call outcomes.
 */
package callbacks;

import android.location.Location;
import android.os.Parcel;

import app.core5.ScreenNodeContainer;

import barcode.EncoderState;
import barcode.ModeEncoder;

import client.ServiceClient;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.D_2;
import com.instabug.library.networkv2.RequestResponse;

import com.torlarel.app.model.BaseResponse;

import common.ResultConsumer;

import feature.ApiFeature;

import hashing.DigestHolder;

import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import location.LocationClient;
import location.LocationReceiver;
import location.LocationService;
import location.ParcelHelper;
import location.ResultBinder;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse2;

import playstore.PlayStoreCheck;
import playstore.PlayStoreState;

import remote.RemoteCallback;

import request.LocationQuery;

import supply.InstanceSupplier;

import surveys.PlayStoreChecker;

import viewmodel.LoginViewModel;

public final class LiveAppChecker implements ErrorListener, ApiCallback, ModeEncoder, RemoteCallback, ResultConsumer, InstanceSupplier,
        retrofit2.Callback<BaseResponse> {
    /**
     * The class has no instance fields, so one object can serve every interface it implements.
     */
    public static final LiveAppChecker INSTANCE = new LiveAppChecker();
    public static LiveAppChecker pendingInstance;
    public static LiveAppChecker currentInstance;

    @Override
    public void onLiveAppCheckSucceeded(Object response)
    {
        // The cast assumes the check delivers a RequestResponse; any other type throws
        // ClassCastException.
        RequestResponse requestResponse = (RequestResponse) response;
        e_2.w(PlayStoreChecker.class.getSimpleName(), "checkingIsLiveApp succeeded, Response code: " + requestResponse.getResponseCode());
        int r = PlayStoreCheck.state;
        PlayStoreState googlePlayService = PlayStoreState.getInstance();
        googlePlayService.checkCompleted = true;
        // Only response code 200 counts as live; e.g. a 404 still marks the check completed but
        // leaves isLiveApp false.
        boolean isLive = requestResponse.getResponseCode() == 200;
        PlayStoreState googlePlayService2 = PlayStoreState.getInstance();
        googlePlayService2.isLiveApp = isLive;
    }

    @Override
    public void onLiveAppCheckFailed(Object error)
    {
        Throwable throwable = (Throwable) error;
        String logMsg;
        // A FileNotFoundException gets a fixed message; any other error is described by its
        // toString.
        if (throwable instanceof FileNotFoundException) {
            logMsg = "Couldn't find this app on playstore";
        } else {
            logMsg = "checkingIsLiveApp got error: " + throwable.toString();
        }
        e_2.x("IBG-Surveys", logMsg);
        int r = PlayStoreCheck.state;
        PlayStoreState googlePlayService = PlayStoreState.getInstance();
        // Every failure marks the app as not live and the check as completed.
        googlePlayService.isLiveApp = false;
        PlayStoreState googlePlayService2 = PlayStoreState.getInstance();
        googlePlayService2.checkCompleted = true;
    }

    @Override
    public void onError(Exception e) {
        // The exception's simple class name serves as the message, with the exception itself
        // passed alongside.
        Class<? extends Exception> eClass = e.getClass();
        e_2.s("IBG-Core", eClass.getSimpleName(), e);
    }

    /**
     * Consumes context.message from context.position, advancing by two for a digit pair and by one
     * for a single character. When it only writes a latch and sets newMode, it does not advance.
     */
    @Override
    public void encodeCharacter(EncoderState context) {
        int rest;
        int digitsCnt = 0;
        int idx = context.position;
        String msg = context.message;
        int len = msg.length();
        if (idx < len) {
            int pos = idx;
            char c = msg.charAt(pos);
            // Counts consecutive digits from the current position, stopping at the first non-digit
            // or the end; only whether the count reaches two matters.
            while (ScreenNodeContainer.isDigit(c) && pos < len) {
                ++digitsCnt;
                ++pos;
                if (pos < len) {
                    c = msg.charAt(pos);
                }
            }
        }

        if (digitsCnt >= 2) {
            // Two consecutive digits are packed into a single codeword
            int v1 = msg.charAt(context.position);
            int v2 = msg.charAt(context.position + 1);
            if (!ScreenNodeContainer.isDigit((char) v1) || !ScreenNodeContainer.isDigit((char) v2)) {
                throw new IllegalArgumentException("not digits: " + (char) v1 + (char) v2);
            }

            // The two digits form a value from 0 to 99 offset by 130; e.g. "47" gives 47 + 130 =
            // 177 as one codeword.
            int n = (v1 - 48) * 10 + (v2 - 48);
            context.writeCodeword((char) (n + 130));
            context.position += 2;
        } else {
            int current = context.currentChar();
            // Mode 0 encodes the current character here; modes 1 to 5 write that mode's latch
            // codeword and set newMode without moving the position; any other value throws.
            int mode = ScreenNodeContainer.determineMode(msg, context.position, 0);
            switch (mode) {
                case 0:
                    // Extended characters take two codewords, 235 and then the value minus 127, so
                    // 200 becomes 235, 73; others are written as value plus one, so 'A' (65)
                    // becomes 66.
                    if (ScreenNodeContainer.isExtended((char) current)) {
                        context.writeCodeword((char) 235);
                        rest = current - 127;
                        context.writeCodeword((char) rest);
                        ++context.position;
                    } else {
                        context.writeCodeword((char) (current + 1));
                        ++context.position;
                    }
                    break;
                case 1:
                    context.writeCodeword((char) 230);
                    context.newMode = 1;
                    break;
                case 2:
                    context.writeCodeword((char) 239);
                    context.newMode = 2;
                    break;
                case 3:
                    context.writeCodeword((char) 238);
                    context.newMode = 3;
                    break;
                case 4:
                    context.writeCodeword((char) 240);
                    context.newMode = 4;
                    break;
                case 5:
                    context.writeCodeword((char) 231);
                    context.newMode = 5;
                    break;
                default:
                    throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(mode)));
            }

        }
    }

    /**
     * Prefers a callback request when location_updates_with_callback is advertised at version 1 or
     * higher. Failing that, it tries get_last_location_with_request at version 1 or higher, and
     * otherwise falls back to a direct call whose result is handed to the listener at once.
     */
    @Override
    public void accept(Object googleApiClient, Object e) {
        LoginViewModel listener = (LoginViewModel) e;
        ServiceClient client = (LocationClient) googleApiClient;
        LocationQuery request = new LocationQuery(Long.MAX_VALUE, 0, false, null);
        ApiFeature[] featureArray = client.availableFeatures();
        if (featureArray != null) {
            ApiFeature locationBetaFeature = null;
            for (ApiFeature feature : featureArray) {
                if ("location_updates_with_callback".equals(feature.name)) {
                    locationBetaFeature = feature;
                    break;
                }
            }

            if (locationBetaFeature != null && locationBetaFeature.version() >= 1L) {
                D_2 service = (LocationService) client.service();
                final LoginViewModel locationListener = listener;
                ResultBinder callback = new ResultBinder(1, locationListener);
                // The request and then a receiver holding the listener's ResultBinder are written
                // in this order before transaction 90 is sent.
                LocationReceiver localRequestParcel = new LocationReceiver(4, null, callback, null, null);
                Parcel parcel = service.H();
                ParcelHelper.write(parcel, request);
                ParcelHelper.write(parcel, localRequestParcel);
                service.L(parcel, 90);
                return;
            }
        }

        // The feature array is fetched again, so a null here by itself sends control to the direct
        // call.
        featureArray = client.availableFeatures();
        if (featureArray != null) {
            ApiFeature locationFeature = null;
            for (ApiFeature feature : featureArray) {
                if ("get_last_location_with_request".equals(feature.name)) {
                    locationFeature = feature;
                    break;
                }
            }

            if (locationFeature != null && locationFeature.version() >= 1L) {
                D_2 service = (LocationService) client.service();
                final LoginViewModel locationListener = listener;
                ResultBinder callback = new ResultBinder(1, locationListener);

                Parcel parcel = service.H();
                ParcelHelper.write(parcel, request);
                // This path writes the binder itself after the request, in place of a receiver,
                // for transaction 82.
                parcel.writeStrongBinder(callback);
                service.L(parcel, 82);
                return;
            }
        }

        D_2 service = (LocationService) client.service();
        // The fallback reads a Location straight from the reply parcel, recycles the parcel and
        // passes the location to the listener.
        Parcel parcel = service.J(service.H(), 7);
        Location lastLocation = (Location) ParcelHelper.read(parcel, Location.CREATOR);
        parcel.recycle();
        LoginViewModel locationListener = listener;
        locationListener.deliver(lastLocation);
    }

    /**
     * Each call gets a fresh MessageDigest, so holders never share digest state; the checked
     * NoSuchAlgorithmException is rethrown wrapped in RuntimeException.
     */
    @Override
    public Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Failures and disconnects of an ApiCall are ignored; nothing is recorded or retried.
     */
    @Override
    public void onFailure(ApiCall call, Throwable t) {}

    @Override
    public void onDisconnected(ApiCall call, ApiResponse2 resp) {}

    /** As a request's callback (the loyalty password reset's) the answer is not acted on. */
    @Override
    public void onResponse(retrofit2.Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {}

    /**
     * Retrofit failures are ignored in the same way as the response.
     */
    @Override
    public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {}
}
