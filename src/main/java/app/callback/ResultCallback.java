package app.callback;

import android.content.Context;

import app.core3.FeaturesManager;
import app.util2.CoreSettings;

import com.bumptech.glide.e_2;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request's outcome, by kind: 0 saves the fetched features through the task in first and hands
 * the outcome on to the callback in second; 1 takes the saved features into FeaturesManager for
 * the context in first; 10 ends a uuid migration.
 */
public class ResultCallback implements Request.Callbacks<RequestResponse, Throwable> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 10: a uuid migration's outcome (first the old uuid, second the new one). */
    public ResultCallback(int kind, Object first, Object second, boolean flag) {
        this(kind, first, second);
    }

    @Override
    public void onSucceeded(RequestResponse response) {
        if (kind == 10) {
            // Migrated: no request is needed on the next start.
            CoreSettings.setShouldMakeUuidMigrationRequest(false);
            e_2.q("IBG-Core", "UUID migrated from " + first + " to " + second);
            return;
        }
        if (kind == 0) {
            try {
                Object body = response.getResponseBody();
                ((InsertNonFatalTask) first).saveFeatures(new JSONObject(body == null ? "{}" : body.toString()));
            } catch (JSONException e) {
                onError(e);
                return;
            }
            ((ResultCallback) second).onSucceeded(response);
        } else {
            e_2.q("IBG-Core", "Features fetched");
            FeaturesManager.getInstance().syncFeatures((Context) first);
            // With the features in, the app's surveys are fetched.
            new surveys.SurveyFetcher(com.instabug.survey.d_2.getInstance()).start();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        onError(error);
    }

    public void onError(Throwable error) {
        if (kind == 10) {
            e_2.s("IBG-Core", "Something went wrong while migrating UUID", error);
            return;
        }
        if (kind == 0) {
            ((ResultCallback) second).onError(error);
        } else {
            e_2.s("IBG-Core", "Something went wrong while fetching features", error);
        }
    }
}
