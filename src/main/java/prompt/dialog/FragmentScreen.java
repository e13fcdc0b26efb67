/*
 * An accessibility delegate for one prompt option row: each time the platform builds the row's
 * node info, it fills the defaults through the super call and then replaces the content
 * description with a string picked by the option's id.
 */
package prompt.dialog;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.instabug.bug.R;

/**
 * Gives an option's description the spoken text of its kind of report: option 0 a bug, 1
 * feedback, 3 a question; other options get an empty one.
 */
public final class FragmentScreen extends AccessibilityDelegateCompat {
    public final PromptOptionsAdapter adapter;
    public final PromptOption option;

    public FragmentScreen(PromptOptionsAdapter adapter, PromptOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The super call runs first so that the description set below wins over the one it copies
        // from the host view.
        super.onInitializeAccessibilityNodeInfo(host, info);
        switch (option.optionId) {
            case 0:
                info.setContentDescription(host.getContext().getString(R.string.ib_bug_report_bug_description));
                break;
            case 1:
                info.setContentDescription(host.getContext().getString(R.string.ib_bug_report_feedback_description));
                break;
            case 3:
                info.setContentDescription(host.getContext().getString(R.string.ib_bug_report_question_description));
                break;
            default:
                // An empty description overrides the host view's own, so the node carries no
                // description text at all.
                info.setContentDescription("");
        }
    }
}
