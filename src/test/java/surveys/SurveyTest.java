/*
 * Runs the app end to end against a stub backend. Before any test, the class plants an app-rating
 * survey on the SDK server. Each test then starts the app from its launcher intent, waits for the
 * survey screen the SDK starts over it, answers through the dialogs and checks the responses the
 * server receives. The server and survey fixture last for the whole class, while the survey table
 * is wiped after each test, and the token and planted surveys are cleared at the end.
 */
package surveys;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.core3.ActivityProvider;
import app.surveystore.SurveyStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.survey.d_2;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b;
import com.instabug.survey.ui.SurveyActivity;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;

import core.SdkBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;
import stubs.server.SdkServer;

/** The SDK's surveys from the app's start, with the SDK built (an app token set). */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * Shared for the whole class: surveys holds what the server hands out on a fetch, and answers
     * collects the reports (path and body) the SDK sends.
     */
    static SdkServer sdk;

    /** The SDK's server keeps an app-rating survey before the app starts (and fetches it). */
    @BeforeClass
    public static void survey() throws Exception {
        // Set before the app starts, so the SDK gets built in these tests.
        System.setProperty("sdk.app_token", "app-token");
        sdk = Backend.start().sdk();
        Survey survey = new Survey();
        survey.setId(4102);
        survey.setTitle("Your opinion");
        survey.setType(2);
        survey.setQuestions(new ArrayList<>(List.of(
                question(1, "Do you like the app?", "Yes", "No"),
                question(2, "Would you rate us on the store?", "Rate", "Not now"))));
        // The survey goes out as the JSON from its own toJson, with only the trigger delay added
        // below.
        JsonObject json = JsonParser.parseString(survey.toJson()).getAsJsonObject();
        // It shows a second after the fetch.
        json.getAsJsonObject("target").getAsJsonObject("trigger").addProperty("trigger_after", 1000);
        sdk.surveys.add(json);
    }

    /**
     * Fills a new b with the id, title and options, copying the options from the immutable List.of
     * into an ArrayList.
     */
    static b question(long id, String title, String... options) {
        b question = new b();
        question.b(id);
        question.b(title);
        question.a(new ArrayList<>(List.of(options)));
        return question;
    }

    /** The next test's phone is another device, on which no survey was answered yet. */
    @After
    public void newDevice() {
        // A null where clause deletes every row of the table.
        DatabaseManager.getInstance().openDatabase().delete("surveys_table", null, (String[]) null);
    }

    @AfterClass
    public static void clear() {
        // Both are process-wide, so they are cleared here rather than left for later test classes.
        System.clearProperty("sdk.app_token");
        sdk.surveys.clear();
    }

    /** Starts the app from its launcher (and the main screen it opens); returns the survey screen the SDK opens over it. */
    static SurveyActivity surveyShown(String device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test passes its own device id, so each run presents a different device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Launching through the package's launcher intent runs the app's real start path from the
        // splash screen onward.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // opened drains the queue of started activities. It builds the main screen when the splash
        // asks for it, and returns the first intent for the survey screen, or null if none has
        // been started yet.
        Supplier<Intent> opened = () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped before their class name is read.
                if (next.getComponent() == null) continue;
                if (SurveyActivity.class.getName().equals(next.getComponent().getClassName())) return next;
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    Robolectric.buildActivity(MainActivity.class, next).setup();
                }
            }
            return null;
        };
        // The survey shows a second after the fetch, which follows the features' fetch: on a busy machine
        // that can take longer than one wait.
        Intent survey = null;
        // Each round calls await with opened; the loop stops at the first non-null intent or after
        // three rounds.
        for (int wait = 0; wait < 3 && survey == null; wait++) survey = await(opened);
        // On failure, the message reports the size of d_2's survey list and the activity in front,
        // which separates a failed fetch from a fetched survey that never showed.
        assertNotNull("surveys kept: " + com.instabug.survey.d_2.getInstance().surveys.size() + ", in front: " + ActivityProvider.getCurrentActivity(), survey);
        // Robolectric only records start requests, so the survey screen is built here from the
        // intent the SDK started.
        return Robolectric.buildActivity(SurveyActivity.class, survey).setup().get();
    }

    @Test
    public void theFetchedSurveyShowsAndItsAnswerReachesTheServer() throws Exception {
        SurveyActivity screen = surveyShown("5f2b8c61d0a94e52");
        // The first question appears as an alert dialog over the survey screen.
        AlertDialog prompt = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertNotNull(find(prompt.getWindow().getDecorView(), "Do you like the app?"));
        // The positive button answers Yes. The answer should reach the server on the survey's
        // responses path, /surveys/4102/responses.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkServer.Report answer = await(() -> sdk.answers.stream().filter(r -> r.path.equals("/surveys/4102/responses")).findFirst().orElse(null));
        assertNotNull(answer);
        // The body must hold the question title and the chosen option as one question/value pair.
        assertTrue(answer.body, answer.body.contains("{\"question\":\"Do you like the app?\",\"value\":\"Yes\"}"));
        // The screen finishes after this answer; the second test adds a store app to reach the
        // rating question.
        assertTrue(screen.isFinishing());

        // At the next start the survey is fetched again, and, answered, no longer shows.
        Application app = RuntimeEnvironment.getApplication();
        // The test waits until the survey is stored as answered before restarting, so the second
        // start sees the answered state.
        assertNotNull(await(() -> SurveyStore.isAnswered(4102) ? true : null));
        // Intents left from the first start are drained, so the check below only sees activities
        // started by the second.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // Clearing the held surveys and building the SDK again forces a fresh fetch; the await
        // below waits until that fetch refills the list.
        d_2.getInstance().surveys.clear();
        new SdkBuilder(app, "app-token").build();
        assertNotNull(await(() -> d_2.getInstance().surveys.isEmpty() ? null : true));
        // Two seconds is past the one-second trigger delay, so a survey that was going to show
        // would have been started by the time the intents are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && SurveyActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** With a store app on the phone, the app-rating survey's Yes leads to its store rating prompt and the store. */
    @Test
    public void aLikedAppRatingSurveyAsksForAStoreRatingAndOpensTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), store);
        SurveyActivity screen = surveyShown("5f2b8c61d0a94e53");
        AlertDialog prompt = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a dialog other than the first prompt, so the old dialog is not mistaken for
        // the rating question.
        AlertDialog rating = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != prompt ? (AlertDialog) latest : null;
        });
        assertNotNull(find(rating.getWindow().getDecorView(), "Would you rate us on the store?"));
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store is opened with an ACTION_VIEW intent; any other started activities are drained
        // and ignored.
        Intent opened = await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
            }
            return null;
        });
        assertNotNull(opened);
        assertTrue(opened.getData().toString(), opened.getData().toString().startsWith("market://details"));
        // The Rate answer to the second question must also reach the server, in the body of any
        // report.
        assertNotNull(await(() -> sdk.answers.stream().filter(r -> r.body.contains("{\"question\":\"Would you rate us on the store?\",\"value\":\"Rate\"}")).findFirst().orElse(null)));
        assertTrue(screen.isFinishing());
    }
}
