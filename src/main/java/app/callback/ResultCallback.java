package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.FeaturesManager;
import app.util2.CorePreferences;
import app.util2.CoreSettings;

import com.bumptech.glide.e_2;
import info.AppInfo;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request's outcome, by kind: 0 saves the fetched features through the task in first and hands
 * the outcome on to the callback in second; 1 takes the saved features into FeaturesManager for
 * the context in first; 10 ends a uuid migration; 11 keeps the first-seen time (first the first-seen state, second the context).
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
        if (kind == 11) {
            // The first-seen answer: its time, and the app version it was asked for (the next start of it asks no more).
            try {
                long firstSeen = new JSONObject(String.valueOf(response.getResponseBody())).getLong("first_seen");
                ((SharedPreferences) CorePreferences.getInstance().preferences).edit().putLong("ib_first_run_at", firstSeen)
                        .putString("instabug_last_app_version", AppInfo.getAppVersion((Context) second)).apply();
            } catch (JSONException e) {
                e_2.s("IBG-Core", "first_seen got a malformed response", e);
            }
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
            // With the features in, the phone's country is resolved for the surveys and the app's surveys are fetched.
            new app.tasks.TaskHandler(surveys.SurveysService.getInstance(), 9).execute();
            new surveys.SurveyFetcher(com.instabug.survey.d_2.getInstance()).start();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        onError(error);
    }

    public void onError(Throwable error) {
        if (kind == 11) return;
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
