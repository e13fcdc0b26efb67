package prompt.dialog;

import android.net.Uri;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.core.plugin.PluginPromptOption;

import app.tasks2.ControllerBase;

import invocation.InvocationRequestListenerImp;

import mvp.BasePresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The prompt activity's presenter. An option with sub-options opens them as the next list; any
 * other option goes to the SDK's option of its id (InvocationRequestListenerImp), with the
 * invocation's screenshot and the titles of the options it was reached through. The animation ids
 * are the ones the next list enters and leaves with.
 */
public final class ActionDispatcher extends ControllerBase implements BasePresenter {
    public int enterAnimationRes = R.anim.ib_core_anim_fade_in;
    public int exitAnimationRes = R.anim.ib_core_anim_slide_out_left;
    public PromptOption current;

    public ActionDispatcher(DialogHost host) {
        super(host);
    }

    public void onOptionChosen(PromptOption option, Uri screenshot) {
        current = option;
        if (option.children != null && !option.children.isEmpty()) {
            enterAnimationRes = R.anim.ib_core_anim_slide_in_right;
            exitAnimationRes = R.anim.ib_core_anim_slide_out_left;
            InstabugDialogActivity host = (InstabugDialogActivity) ((WeakReference) target).get();
            if (host != null) {
                host.showOptions(option.title, option.children);
            }
            return;
        }
        PluginPromptOption plugin = InvocationRequestListenerImp.plugin(option.optionId);
        if (plugin != null) {
            plugin.invoke(screenshot, tags(option));
        }
    }

    /** Back from a sub-list: the previous list slides in from the left. */
    public void onBack() {
        if (current != null) {
            current = current.parent;
        }
        enterAnimationRes = R.anim.ib_core_anim_slide_in_left;
        exitAnimationRes = R.anim.ib_core_anim_slide_out_right;
    }

    /** The titles of the option's parents, outermost first. */
    public static String[] tags(PromptOption option) {
        ArrayList<String> titles = new ArrayList<>();
        for (PromptOption parent = option.parent; parent != null; parent = parent.parent) {
            titles.add(parent.title);
        }
        Collections.reverse(titles);
        return titles.toArray(new String[0]);
    }

    /** Deletes the invocation's screenshot, which no report will take. */
    public static void dispatch(Uri screenshot) {
        if (screenshot != null && screenshot.getPath() != null) {
            new File(screenshot.getPath()).delete();
        }
    }
}
