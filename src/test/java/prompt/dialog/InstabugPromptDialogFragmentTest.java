/*
 * Opens InstabugDialogActivity with a list of prompt options and drives the fragment it shows. A
 * chats option is shown in the header with its notification count instead of in the list. Tapping
 * an option that has children opens a sub-list titled with the parent, and pressing back returns
 * to the first fragment, with a different slide animation in each direction. Cancelling deletes
 * the screenshot file the prompt was given. Choosing a report when the activity is launched with
 * shouldBeKilled set keeps the file. With no options the activity finishes at once.
 */
package prompt.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstabugPromptDialogFragmentTest {
    /**
     * Generic so that a ChatsPromptOption keeps its own type and its notification count can be set
     * afterwards.
     */
    private static <T extends PromptOption> T option(T option, int id, String title) {
        option.optionId = id;
        option.title = title;
        return option;
    }

    /**
     * Opens the activity with shouldBeKilled false.
     */
    private static ActivityController<InstabugDialogActivity> open(ArrayList items, Uri screenshot) {
        return open(items, screenshot, false);
    }

    private static ActivityController<InstabugDialogActivity> open(ArrayList items, Uri screenshot, boolean shouldBeKilled) {
        // setup() runs create, start and resume, so the prompt fragment has been added by the time
        // this returns.
        return Robolectric.buildActivity(InstabugDialogActivity.class,
                InstabugDialogActivity.y(RuntimeEnvironment.getApplication(), "How can we help?", screenshot, items, shouldBeKilled)).setup();
    }

    /**
     * Fragment transactions run on the main looper, so idling it first makes the latest fragment
     * visible in the container.
     */
    private static InstabugPromptDialogFragment shown(InstabugDialogActivity activity) {
        ShadowLooper.idleMainLooper();
        return (InstabugPromptDialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ib_fragment_container);
    }

    @Test
    public void showsTheOptionsWithChatsInTheHeaderAndOpensSubOptions() {
        PromptOption bug = option(new PromptOption(), 0, "Report a bug");
        PromptOption crash = option(new PromptOption(), 5, "A crash");
        crash.parent = bug;
        bug.children = new ArrayList();
        bug.children.add(crash);
        // The chats option goes to the header, so the list below holds only the bug option.
        ChatsPromptOption chats = option(new ChatsPromptOption(), 2, "Chats");
        chats.notificationCount = 3;
        ArrayList items = new ArrayList();
        items.add(bug);
        items.add(chats);
        InstabugDialogActivity activity = open(items, null).get();

        InstabugPromptDialogFragment fragment = shown(activity);
        assertEquals("How can we help?", fragment.titleView.getText().toString());
        assertEquals(1, fragment.optionsListView.getCount());
        assertEquals(View.VISIBLE, fragment.findView(R.id.instabug_chats_list_icon_container).getVisibility());
        assertEquals("3", ((TextView) fragment.findView(R.id.instabug_notification_count)).getText().toString());

        ListView list = fragment.optionsListView;
        // Clicking the bug option, which has a child, opens a new fragment instead of finishing
        // the activity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        InstabugPromptDialogFragment sub = shown(activity);
        assertEquals("Report a bug", sub.titleView.getText().toString());
        assertEquals(crash, sub.optionsListView.getAdapter().getItem(0));
        // Moving forward to a sub-list is expected to slide in from the right.
        assertEquals(R.anim.ib_core_anim_slide_in_right, ((ActionDispatcher) activity.a).enterAnimationRes);
        // A child option's first tag is its parent's title.
        assertEquals("Report a bug", ActionDispatcher.tags(crash)[0]);

        activity.onBackPressed();
        // Back returns the same first fragment instance, now sliding in from the left.
        assertEquals(fragment, shown(activity));
        assertEquals(R.anim.ib_core_anim_slide_in_left, ((ActionDispatcher) activity.a).enterAnimationRes);
    }

    @Test
    public void cancelClosesThePromptAndDropsItsScreenshot() throws Exception {
        File screenshot = File.createTempFile("invocation", ".png");
        ArrayList items = new ArrayList();
        items.add(option(new PromptOption(), 1, "Suggest an improvement"));
        ActivityController<InstabugDialogActivity> controller = open(items, Uri.fromFile(screenshot));

        // Cancelling finishes the activity, and the screenshot file is gone once the activity has
        // been destroyed.
        shown(controller.get()).findView(R.id.instabug_prompt_cancel_btn).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(screenshot.exists());
    }

    @Test
    public void aChosenReportKeepsTheScreenshotForIt() throws Exception {
        File screenshot = File.createTempFile("invocation", ".png");
        ArrayList items = new ArrayList();
        items.add(option(new PromptOption(), 0, "Report a bug"));
        // shouldBeKilled is true here, so choosing an option finishes the prompt while keeping the
        // screenshot for the report.
        ActivityController<InstabugDialogActivity> controller = open(items, Uri.fromFile(screenshot), true);

        ListView list = shown(controller.get()).optionsListView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(controller.get().isFinishing());
        // The file is checked only after destroy, since any cleanup would run while the activity
        // shuts down.
        controller.pause().stop().destroy();
        assertTrue(screenshot.exists());
    }

    @Test
    public void closesAtOnceWithoutOptions() {
        // A null option list makes the activity finish during setup.
        assertTrue(open(null, null).get().isFinishing());
    }
}
