package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.OnBackPressedDispatcher;

import app.crashlocator.CrashServiceLocator;
import app.game.GameFragment;
import app.repro.ConfigurationsHandlerDelegate;
import app.util2.SessionConfig;
import app.util3.RemoteConfigParser;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import com.torlarel.app.fragment.RedeemListener;
import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.PaytronixRewardsCardsData;
import com.torlarel.app.model.LeftRight;
import com.torlarel.app.model.RedeemPointsRewardData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.preferences.ListResultTask;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.functions.Function1;
import toolbar.ToolbarCallbacks;

/**
 * Holds what one job needs, picked by its kind: the first value in target, the second in payload.
 * The feature fetch holds the network manager and the context whose settings take the features;
 * an order screen's toolbar (kind 16) holds its back dispatcher and its action handler.
 */
public final class InsertNonFatalTask implements RedeemListener, Callback<BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>>>, ToolbarCallbacks {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public InsertNonFatalTask(int kind, Object target, Object payload) {
        this(kind, target, payload, true);
    }

    public InsertNonFatalTask(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /** The enabled features of this application, asked of the SDK's server with the app token. */
    public static Request buildRequest() throws JSONException {
        return new Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/features")
                .method("GET")
                .addHeader(new RequestParameter<>("IBG-APP-TOKEN", SessionConfig.getInstance().appToken))
                .build();
    }

    /**
     * Saves each feature's availability as "NAMEAVAIL" in the SDK's preferences, where
     * FeaturesManager takes it in, and parses the reporting and consent settings; the crash, ANR,
     * crash diagnostics and app terminations features apply their parts of the response (the crashes'
     * through the early crashes' feature, which then reads its setting again), and session replay hears of it.
     */
    public void saveFeatures(JSONObject features) {
        SharedPreferences.Editor editor = ((Context) payload).getSharedPreferences("instabug", Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = features.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = features.opt(key);
            if (value instanceof Boolean) editor.putBoolean(key.toUpperCase() + "AVAIL", (Boolean) value);
        }
        editor.apply();
        RemoteConfigParser.parseProactiveReporting(features);
        RemoteConfigParser.parseUserConsent(features);
        // The app token's mapping: while on, the mapped token is asked for.
        if (features.optBoolean("token_mapping")) {
            app.config2.ConfigFlags.tokenMappingEnabledPref.set(true);
            new app.sync.ReportCategoriesTask(app.config2.TokenMappingConfig.INSTANCE).performWork();
        } else {
            app.config2.ConfigFlags.tokenMappingEnabledPref.set(false);
        }
        CrashServiceLocator.INSTANCE.getEarlyCrashController().onFeatureEvent(new app.features.FeaturesFetchedEvent(features.toString()));
        app.lorsarix.di.LorsaRixServiceLocator.INSTANCE.getCoordinator().onEvent(new app.features.FeaturesFetchedEvent(features.toString()));
        ((ConfigurationsHandlerDelegate) app.anr.ServiceLocator.configurationsHandler.getValue()).handleConfiguration(features.toString());
        ((ConfigurationsHandlerDelegate) factories.FactorySupplier.crashFeaturesResponseHandlerFactory.invoke()).handleConfiguration(features.toString());
        app.terminations.TerminationsServiceLocator.INSTANCE.getConfigurationsHandler().getValue().handleConfiguration(features.toString());
        nonfatalservice.NonFatalServiceLocator.setUp(features);
        norlavo.NorlaVoController sessionReplay = replay.ReplayRegistry.INSTANCE.getController();
        if (sessionReplay != null) sessionReplay.onEvent(new app.features.FeaturesFetchedEvent(features.toString()));
    }

    /** Kind 8: the game fragment (target) redeems the reward (payload) that its sheet confirmed. */
    @Override
    public void onRedeem() {
        RedeemPointsRewardData reward = (RedeemPointsRewardData) payload;
        ((GameFragment) target).getViewModel().redeemReward(reward.getId(), reward.getButton());
    }

    /** Kind 14: the loyalty rewards' cards go to the list's load task (payload); a failed request loads none. */
    @Override
    public void onResponse(Call<BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>>> call, Response<BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>>> response) {
        BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>> body = response.body();
        ((ListResultTask) payload).onItemsLoaded(body != null && body.data != null ? body.data.getCards() : null);
    }

    @Override
    public void onFailure(Call<BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>>> call, Throwable t) {
        ((ListResultTask) payload).onItemsLoaded(null);
    }

    /** Kind 16: the order screen's toolbar goes back through the screen's back dispatcher (target). */
    @Override
    public void onBackClick() {
        ((OnBackPressedDispatcher) target).onBackPressed();
    }

    /**
     * Kind 16: the header's left item goes to the screen's action handler (payload), which opens
     * its route; a header without one does nothing.
     */
    @Override
    public void onLeftClick(LeftRight left) {
        if (left != null) {
            ((Function1) payload).invoke(left);
        }
    }
}
