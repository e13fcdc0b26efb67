/*
 * Adds a scroll-forward accessibility action to the prompt options list, labelled with a string
 * localized by the fragment. It is installed only when TalkBack is on.
 */
package prompt.dialog;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import android.view.View;

import com.instabug.bug.R;

public final class OptionsAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final InstabugPromptDialogFragment fragment;

    public OptionsAccessibilityDelegate(InstabugPromptDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        Object action = AccessibilityActionCompat.ACTION_SCROLL_FORWARD;
        int ibg_prompt_options_list_view_scroll_description = R.string.ibg_prompt_options_list_view_scroll_description;
        String s = fragment.getLocalizedString(ibg_prompt_options_list_view_scroll_description);
        // 4096 is AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        nodeInfo.addAction(new AccessibilityActionCompat(4096, s));
    }
}
