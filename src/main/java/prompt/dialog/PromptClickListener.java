/*
 * Click handler shared by the prompt dialog's chats icon (action 0) and cancel button (action 1;
 * any other value also just closes the fragment). For the chats icon, it reaches the dialog host
 * through the activity presenter's target. If the chats option is not enabled, it calls
 * ActionDispatcher.dispatch with the activity's d field. It then passes the chats option and both
 * container views to the activity's z, the same way onItemClick passes list options.
 */
package prompt.dialog;

import android.view.View;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;

import app.tasks2.ControllerBase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PromptClickListener implements View.OnClickListener {
    public final int action;
    public final InstabugPromptDialogFragment fragment;

    public PromptClickListener(InstabugPromptDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ChatsPromptOption option = fragment.chatsOption;
                if (option != null) {
                    DirectionsClickListener listener = fragment.listener;
                    if (listener != null) {
                        ControllerBase presenter = ((InstabugDialogActivity) listener).a;
                        if (presenter != null) {
                            Reference hostRef = (WeakReference) ((ActionDispatcher) presenter).target;
                            if (hostRef != null) {
                                DialogHost host = (DialogHost) hostRef.get();
                                // The dispatch step runs only for a chats option whose enabled
                                // flag is false, and only if the host, presenter and target are
                                // all present.
                                if (host != null && !option.enabled) {
                                    InstabugDialogActivity activity = (InstabugDialogActivity) host;
                                    ControllerBase activityPresenter = activity.a;
                                    if (activityPresenter != null) {
                                        ActionDispatcher dispatcher = (ActionDispatcher) activityPresenter;
                                        ActionDispatcher.dispatch(activity.d);
                                    }
                                }
                            }
                        }
                        // This hand-off runs whether or not the dispatch ran, as long as a
                        // listener exists.
                        DirectionsClickListener listener2 = fragment.listener;
                        ChatsPromptOption chatsOption = fragment.chatsOption;
                        View[] views = {fragment.findView(R.id.instabug_main_prompt_container), fragment.findView(R.id.instabug_pbi_container)};
                        ((InstabugDialogActivity) listener2).z(chatsOption, views);
                    }
                }
                break;
            default:
                this.fragment.close();
                break;
        }
    }
}
