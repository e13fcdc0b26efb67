package surveys;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.instabug.survey.models.Survey;
import com.instabug.survey.models.b;
import com.instabug.survey.ui.SurveyActivity;
import com.torlarel.app.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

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
    static SdkServer sdk;

    /** The SDK's server keeps an app-rating survey before the app starts (and fetches it). */
    @BeforeClass
    public static void survey() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        sdk = Backend.start().sdk();
        Survey survey = new Survey();
        survey.setId(4102);
        survey.setTitle("Your opinion");
        survey.setType(2);
        survey.setQuestions(new ArrayList<>(List.of(
                question(1, "Do you like the app?", "Yes", "No"),
                question(2, "Would you rate us on the store?", "Rate", "Not now"))));
        sdk.surveys.add(JsonParser.parseString(survey.toJson()).getAsJsonObject());
    }

    static b question(long id, String title, String... options) {
        b question = new b();
        question.b(id);
        question.b(title);
        question.a(new ArrayList<>(List.of(options)));
        return question;
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
    }

    /** Starts the app from its launcher; returns the survey screen the SDK opens over it. */
    static SurveyActivity surveyShown(String device) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent survey = await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (SurveyActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
        assertNotNull(survey);
        return Robolectric.buildActivity(SurveyActivity.class, survey).setup().get();
    }

    @Test
    public void theFetchedSurveyShowsAndItsAnswerReachesTheServer() throws Exception {
        SurveyActivity screen = surveyShown("5f2b8c61d0a94e52");
        AlertDialog prompt = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertNotNull(find(prompt.getWindow().getDecorView(), "Do you like the app?"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkServer.Report answer = await(() -> sdk.answers.stream().filter(r -> r.path.equals("/surveys/4102/responses")).findFirst().orElse(null));
        assertNotNull(answer);
        assertTrue(answer.body, answer.body.contains("{\"question\":\"Do you like the app?\",\"value\":\"Yes\"}"));
        assertTrue(screen.isFinishing());
    }
}
