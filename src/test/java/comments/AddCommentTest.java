package comments;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import app.util2.CorePreferences;
import crash.CrashHandlerTest;
import featuredetails.FeatureDetailsFragment;
import models.FeatureRequest;
import stubs.server.Backend;
import stubs.server.SdkServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment added on a feature request's details: the form's name prefill and checks, the send, the count. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {
    static SdkServer sdk;

    @BeforeClass
    public static void feature() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        sdk = Backend.start().sdk();
        JsonObject feature = new JsonObject();
        feature.addProperty("id", 7);
        feature.addProperty("title", "Dark mode");
        feature.add("comments", new JsonArray());
        sdk.featureRequests.add(feature);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
        sdk.featureRequests.clear();
    }

    /** The app goes to the background, so that its session ends with the test. */
    @After
    public void toBackground() throws Exception {
        CrashHandlerTest.toBackground();
    }

    @Test
    public void aCommentReachesTheServerAndTheCountGrows() throws Exception {
        started("5f2b8c61d0a94e61");
        // The name entered last time, in the SDK's preferences.
        ((SharedPreferences) CorePreferences.getInstance().preferences).edit().putString("entered_name", "Dana").commit();
        FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
        FeatureDetailsFragment details = new FeatureDetailsFragment();
        details.feature = new FeatureRequest();
        details.feature.id = 7;
        details.feature.title = "Dark mode";
        activity.getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, details).commitNow();
        AddCommentFragment form = new AddCommentFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("featureId", 7);
        form.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, form).addToBackStack(null).commit();

        assertNotNull(await(() -> form.nameEditText != null && "Dana".equals(String.valueOf(form.nameEditText.getText())) ? form : null));
        assertFalse(form.postButton.isEnabled());
        form.emailEditText.setText("dana@example.com");
        form.commentEditText.setText("Please add it");
        assertTrue(form.postButton.isEnabled());
        form.postButton.performClick();

        assertNotNull(await(() -> details.feature.commentsCount == 1 ? details : null));
        JsonObject kept = sdk.featureRequests.get(0);
        assertEquals(1, kept.get("comments_count").getAsInt());
        assertTrue(kept.getAsJsonArray("comments").get(0).toString().contains("Please add it"));
    }
}
