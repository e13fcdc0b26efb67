package prompt.dialog;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

import android.view.View;

import com.instabug.bug.R;

import viewcompat.AccessibilityDelegateBase;

/**
 * Installed on the options list only when accessibility is on.
 */
public final class OptionsAccessibilityDelegate extends AccessibilityDelegateBase {
    public final InstabugPromptDialogFragment fragment;

    public OptionsAccessibilityDelegate(InstabugPromptDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The platform node info is filled first, then a scroll-forward action labelled with the
        // localized scroll description is added, so a screen reader can announce how to move
        // through the list.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        Object action = NodeAction.DEFAULT_ACTION;
        int ibg_prompt_options_list_view_scroll_description = R.string.ibg_prompt_options_list_view_scroll_description;
        String s = fragment.getLocalizedString(ibg_prompt_options_list_view_scroll_description);
        // 4096 is AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        nodeInfo.addAction(new NodeAction(4096, s));
    }
}
