/*
 * Checks how ReportCategoriesCallback stores fetched report categories in shared preferences. A
 * 200 response with a non-empty JSON list stores the body, a positive fetch time and the locale. A
 * 200 with an empty list removes the stored categories. A 500 response, an unparsable body or a
 * failure writes nothing. The tests read the preferences file directly, so setUp clears it before
 * each test.
 */
package app.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import app.core3.ActivityProvider;
import bugreport.BugReportConsent;
import com.instabug.library.networkv2.RequestResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportCategoriesCallbackTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ActivityProvider.register(RuntimeEnvironment.getApplication());
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("instabug", Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is empty before the test body runs.
        prefs.edit().clear().commit();
    }

    private static RequestResponse response(int code, String body) {
        RequestResponse response = new RequestResponse();
        response.setResponseCode(code);
        response.setResponseBody(body);
        return response;
    }

    @Test
    public void fetchedCategoriesAreStoredWithTimeAndLocale() {
        String body = "[{\"slug\":\"report-a-problem\"}]";
        new ReportCategoriesCallback("fr").onSucceeded(response(200, body));
        assertEquals(body, prefs.getString("ib_remote_report_categories", null));
        // Only a positive value is checked, because the exact clock time is not known. The
        // positive value shows the time replaced the default of 0.
        assertEquals(true, prefs.getLong("report_categories_fetched_time", 0L) > 0L);
        // The task's throttle reads the fetch time through ServiceLocator's preferences holder, which opens them with this provider.
        SharedPreferences throttle = app.preferences.SdkPrefsProvider.Companion.getInstance().invoke();
        // The -1 default makes a time missing from the second holder fail the comparison instead
        // of matching a 0.
        assertEquals(prefs.getLong("report_categories_fetched_time", 0L), throttle.getLong("report_categories_fetched_time", -1L));
        assertEquals("fr", BugReportConsent.INSTANCE.getLastFetchedLocale());
    }

    @Test
    public void emptyListClearsCategoriesAndOtherResponsesStoreNothing() {
        // A list is stored first so that the empty response's removal of it can be seen.
        prefs.edit().putString("ib_remote_report_categories", "[1]").commit();
        new ReportCategoriesCallback("en").onSucceeded(response(200, "[]"));
        assertNull(prefs.getString("ib_remote_report_categories", null));

        // The file is cleared again so that none of the next three calls can pass by finding an
        // earlier fetch time or list.
        prefs.edit().clear().commit();
        new ReportCategoriesCallback("de").onSucceeded(response(500, "[1]"));
        new ReportCategoriesCallback("de").onSucceeded(response(200, "{oops"));
        new ReportCategoriesCallback("de").onFailed(new RuntimeException("offline"));
        // A time equal to the default of 0 shows that none of the three calls wrote one.
        assertEquals(0L, prefs.getLong("report_categories_fetched_time", 0L));
        assertNull(prefs.getString("ib_remote_report_categories", null));
    }
}
