/*
 * Drives the feature-request screen from a list row to its details and on to the add-comment form,
 * against the SDK part of the test backend. The class setup sets an app token property and adds
 * one feature with no comments, which every test in the class shares. The test prefills the stored
 * name, opens the screen and taps through to the form. It then checks the post button and confirms
 * the comment and the new count both on screen and in the backend's stored feature. shown finds a
 * fragment of a given type that currently has a view, and await polls it until the UI catches up.
 */
package comments;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import app.util2.CorePreferences;
import crash.CrashHandlerTest;
import featuredetails.FeatureDetailsFragment;
import stubs.server.Backend;
import stubs.server.SdkServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment added on a feature request's details, opened from its row: the form's name prefill and checks, the send, the count. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {
    /**
     * Static so the class-level setup and teardown and the test all reach the same SDK server and
     * its featureRequests list.
     */
    static SdkServer sdk;

    @BeforeClass
    public static void feature() throws Exception {
        // The token is set before the backend starts so the SDK side can read it; the class
        // teardown clears it again.
        System.setProperty("sdk.app_token", "app-token");
        sdk = Backend.start().sdk();
        JsonObject feature = new JsonObject();
        feature.addProperty("id", 7);
        feature.addProperty("title", "Dark mode");
        // An empty comments array makes the later checks see exactly one comment after the post.
        feature.add("comments", new JsonArray());
        sdk.featureRequests.add(feature);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
        // Emptying the list stops the seeded feature from showing up in other test classes.
        sdk.featureRequests.clear();
    }

    /** The app goes to the background, so that its session ends with the test. */
    @After
    public void toBackground() throws Exception {
        CrashHandlerTest.toBackground();
    }

    /**
     * Returns the first fragment of the given type whose view has been created, or null, so
     * callers can poll it with await.
     */
    static <T extends Fragment> T shown(FeaturesRequestActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The view check skips fragments that exist but have not drawn yet, or whose views
            // were already torn down.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void aCommentReachesTheServerAndTheCountGrows() throws Exception {
        // A fresh device ID starts the app, and its SDK state, as if new.
        started("5f2b8c61d0a94e61");
        // The name entered last time, in the SDK's preferences.
        ((SharedPreferences) CorePreferences.getInstance().preferences).edit().putString("entered_name", "Dana").commit();
        // The library's call (FeatureRequests.show) starts the feature-request screen; the user taps the row, then
        // "Add your thoughts".
        FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
        // The row is found by its "Dark mode" title inside the features list and tapped.
        tap(await(() -> find(activity.findViewById(R.id.features_request_list), "Dark mode")));
        FeatureDetailsFragment details = await(() -> shown(activity, FeatureDetailsFragment.class));
        tap(await(() -> find(details.rootView, "Add your thoughts")));
        AddCommentFragment form = await(() -> shown(activity, AddCommentFragment.class));
        // Polls until the name field exists and holds the stored "Dana"; String.valueOf keeps a
        // null text from throwing during the wait.
        assertNotNull(await(() -> form.nameEditText != null && "Dana".equals(String.valueOf(form.nameEditText.getText())) ? form : null));
        // With only the name filled, the post button must stay disabled until the email and
        // comment are given.
        assertFalse(form.postButton.isEnabled());
        form.emailEditText.setText("dana@example.com");
        form.commentEditText.setText("Please add it");
        assertTrue(form.postButton.isEnabled());
        form.postButton.performClick();

        // The details screen shows the new count as "1 Comments".
        assertNotNull(await(() -> find(details.rootView, "1 Comments")));
        JsonObject kept = sdk.featureRequests.get(0);
        // The server's stored feature must record the count and hold the comment's text.
        assertEquals(1, kept.get("comments_count").getAsInt());
        assertTrue(kept.getAsJsonArray("comments").get(0).toString().contains("Please add it"));
    }
}
