/*
 * Checks the feature-request screen against the stub SDK server. A single feature request seeded
 * before the class shows in the features tab. A tap on its vote button reaches the server, and the
 * list reloads with the new count. Both tests also wait for the user's own tab to load; the page
 * helper finds either tab among the child fragments of the activity's fragments. The seeded list
 * and the token property last for the whole class and are cleared after it.
 */
package featurelist;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;

import crash.CrashHandlerTest;
import featurestab.FeaturesTabFragment;
import myfeatures.MyFeaturesFragment;
import stubs.server.Backend;
import stubs.server.SdkServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feature-request screen lists the app's feature requests that the SDK's server keeps. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesListTest {
    /**
     * Kept static so the class-level setup and tear-down reach the same server's feature list.
     */
    static SdkServer sdk;

    @BeforeClass
    public static void feature() throws Exception {
        System.setProperty("sdk.app_token", "app-token");
        sdk = Backend.start().sdk();
        JsonObject feature = new JsonObject();
        // No likes_count is set here; the vote test waits for the server to add one.
        feature.addProperty("id", 8);
        feature.addProperty("title", "Order ahead");
        feature.add("comments", new JsonArray());
        sdk.featureRequests.add(feature);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
        sdk.featureRequests.clear();
    }

    @Test
    public void theListShowsTheServersFeatureRequests() throws Exception {
        started("5f2b8c61d0a94e62");
        FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
        FeaturesTabFragment tab = await(() -> page(activity, FeaturesTabFragment.class));
        // The adapter appears and fills asynchronously, so the wait covers both its creation and
        // the server's answer.
        assertNotNull(await(() -> tab.adapter != null && tab.adapter.getCount() > 0 ? tab : null));
        assertTrue(String.valueOf(tab.adapter.getItem(0)).contains("Order ahead"));
        // The user's own tab loads as well; its answer lands before the test ends.
        MyFeaturesFragment mine = await(() -> page(activity, MyFeaturesFragment.class));
        assertNotNull(await(() -> mine.adapter != null && mine.adapter.getCount() > 0 ? mine : null));
    }

    @Test
    public void aRowsVoteButtonVotesAndTheCountGrows() throws Exception {
        started("5f2b8c61d0a94e63");
        FeaturesRequestActivity activity = Robolectric.buildActivity(FeaturesRequestActivity.class).setup().get();
        FeaturesTabFragment tab = await(() -> page(activity, FeaturesTabFragment.class));
        View vote = await(() -> tab.listView.findViewById(R.id.ib_btn_fr_vote));
        // The seeded request has no votes yet, so the row's count reads "0" before the tap.
        assertEquals("0", ((TextView) tab.listView.findViewById(R.id.instabug_txt_feature_request_vote_count)).getText().toString());
        vote.performClick();
        // Waits until the stub server has recorded the vote as likes_count on the feature; one tap
        // gives 1.
        assertNotNull(await(() -> sdk.featureRequests.get(0).has("likes_count") ? tab : null));
        assertEquals(1, sdk.featureRequests.get(0).get("likes_count").getAsInt());
        // The list loads again and its row shows the server's count.
        assertNotNull(await(() -> find(tab.listView, "1")));
        MyFeaturesFragment mine = await(() -> page(activity, MyFeaturesFragment.class));
        assertNotNull(await(() -> mine.adapter != null && mine.adapter.getCount() > 0 ? mine : null));
    }

    /**
     * Searches two levels, first the activity's fragments and then each one's child fragments.
     * Returns the first page of the given type, or null when none is attached yet, the value the
     * await lambdas here give for a condition not met.
     */
    static <T extends Fragment> T page(FeaturesRequestActivity activity, Class<T> type) {
        for (Fragment main : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : main.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        return null;
    }

    /** The app goes to the background, so that its session ends with the test. */
    @After
    public void toBackground() throws Exception {
        CrashHandlerTest.toBackground();
    }
}
