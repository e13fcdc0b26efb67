/*
 * Checks the rows PromptOptionsAdapter builds. A row shows the title, shows the description only
 * when there is one, and shows the icon only when an icon resource is set. Recycled rows are
 * updated in place, and a null parent gives no view. Options with the same id are equal, whatever
 * their texts.
 */
package prompt.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.bug.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptOptionsAdapterTest {
    private static PromptOption option(int id, String title, String description, int iconRes) {
        PromptOption option = new PromptOption();
        option.optionId = id;
        option.title = title;
        option.description = description;
        option.iconRes = iconRes;
        return option;
    }

    @Test
    public void rowsShowTitleIconAndOnlyNonEmptyDescriptions() {
        // Rows are inflated with the SDK's light theme applied to the application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.InstabugSdkTheme_Light);
        PromptOptionsAdapter adapter = new PromptOptionsAdapter();
        adapter.options = new ArrayList();
        adapter.options.add(option(0, "Report a bug", "Something is broken", android.R.drawable.ic_menu_help));
        adapter.options.add(option(3, "Ask a question", null, 0));
        ListView list = new ListView(context);

        // A null convertView makes the adapter inflate a new row.
        View bug = adapter.getView(0, null, list);
        TextView description = bug.findViewById(R.id.instabug_prompt_option_description);
        assertEquals("Report a bug", ((TextView) bug.findViewById(R.id.instabug_prompt_option_title)).getText().toString());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Something is broken", description.getText().toString());
        assertEquals(View.VISIBLE, bug.findViewById(R.id.instabug_prompt_option_icon).getVisibility());
        AccessibilityNodeInfo info = description.createAccessibilityNodeInfo();
        // The description's accessibility text comes from a string resource, not from the option's
        // own description.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ib_bug_report_bug_description), info.getContentDescription().toString());

        // Passing the first row back as convertView reuses it, so the same view now shows the
        // second option.
        View question = adapter.getView(1, bug, list);
        assertSame(bug, question);
        // The second option has a null description, so the reused row hides that view.
        assertEquals(View.GONE, description.getVisibility());
        // An icon resource of 0 hides the icon.
        assertEquals(View.GONE, question.findViewById(R.id.instabug_prompt_option_icon).getVisibility());
        // With a null parent the adapter returns null instead of a row.
        assertNull(adapter.getView(0, null, null));
    }

    @Test
    public void optionsWithOneIdAreOneInASet() {
        // Two options are equal when their ids match, whatever their texts.
        assertEquals(1, new HashSet<>(Arrays.asList(option(3, "Ask a question", null, 0), option(3, "Ask us", "We answer by email", 0))).size());
    }
}
