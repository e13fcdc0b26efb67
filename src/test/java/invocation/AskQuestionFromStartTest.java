/*
 * Checks the prompt's "Ask a question" option. From a started app screen the prompt lists it, and
 * a click on its row opens the reporting screen with an intent whose process extra is 163. The
 * report in progress then carries "Ask a Question". Setup reuses the bug-report tests' invoker
 * reset, and each test ends with the app sent to the background.
 */
package invocation;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static invocation.SdkOpenTest.opened;
import static invocation.SdkOpenTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.instabug.bug.R;
import com.instabug.bug.m_2;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.bug.view.reporting.ReportingContainerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prompt's "Ask a question" from the app's start: a report tagged as a question, on the reporting screen. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionFromStartTest {
    @BeforeClass
    public static void token() {
        System.setProperty("sdk.app_token", "app-token");
    }

    @Before
    public void newInvokers() throws Exception {
        // Runs the same reset as the bug-report tests, including starting the front-activity
        // tracking again for this test's app.
        new BugReportFromStartTest().newInvokers();
    }

    /** The app goes to the background, which ends its session, as the next tests expect. */
    @After
    public void background() throws Exception {
        crash.CrashHandlerTest.toBackground();
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("sdk.app_token");
    }

    @Test
    public void askAQuestionOpensTheReportingScreenWithAQuestionReport() throws Exception {
        InstabugDialogActivity prompt = prompt(started("5f2b8c61d0a94e64"));
        ListView list = await(() -> prompt.findViewById(R.id.instabug_prompt_options_list_view));
        View row = await(() -> find(list, "Ask a question"));
        // The click needs the row's adapter position, its view and its item id, all read from the
        // list the way a tap would report them.
        int position = list.getPositionForView(row);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));

        Intent next = opened(ReportingContainerActivity.class);
        assertNotNull(next);
        assertEquals(163, next.getIntExtra("com.instabug.library.process", 0));
        ReportingContainerActivity reporting = Robolectric.buildActivity(ReportingContainerActivity.class, next).setup().get();
        assertNotNull(BugReportFromStartTest.form(reporting));
        // The report held by m_2.e().a after the click, read back to check its tag.
        m_2.Report report = m_2.e().a;
        assertNotNull(report);
        assertTrue(String.valueOf(report.I), report.I.contains("Ask a Question"));
    }
}
