package invocation;

import android.content.Context;
import android.net.Uri;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;
import com.instabug.library.core.plugin.PluginPromptOption;

import java.util.ArrayList;

import app.core3.ActivityProvider;
import app.dispatch4.TaskDispatcher;
import app.navigation.MainActivityController;
import app.support.TaskHandler;
import bugreport.ReportBuilder;
import prompt.dialog.ChatsPromptOption;
import prompt.dialog.PromptOption;
import sdk.InvocationRequestListener;

/**
 * Answers the invokers' requests: opens the SDK's prompt with its options and the invocation's
 * screenshot. A report a bug option starts a report with the screenshot and opens the reporting
 * screen; an ask a question option is the bug library's question invocation (TaskHandler kind 8); the chats
 * option (the prompt's chats header) opens the chat screen.
 */
public final class InvocationRequestListenerImp implements InvocationRequestListener {
    public static final ArrayList<PluginPromptOption> plugins = new ArrayList<>();

    @Override
    public void onInvocationRequested(Uri screenshotUri) {
        Context context = ActivityProvider.getAppContext();
        if (context == null) {
            return;
        }
        ArrayList<PromptOption> items = new ArrayList<>();
        for (PluginPromptOption plugin : plugins(context)) {
            // The chats option is the prompt's chats header, not a row.
            PromptOption item = plugin.getPromptOptionIdentifier() == PluginPromptOption.PromptOptionIdentifier.CHAT_LIST ? new ChatsPromptOption() : new PromptOption();
            item.optionId = plugin.getPromptOptionIdentifier();
            item.title = plugin.getTitle();
            item.description = plugin.getDescription();
            item.iconRes = plugin.getIcon();
            item.enabled = true;
            items.add(item);
        }
        context.startActivity(InstabugDialogActivity.y(context, context.getString(R.string.instabug_str_invocation_dialog_title), screenshotUri, items, true));
    }

    /** The options, made once for the app. */
    public static synchronized ArrayList<PluginPromptOption> plugins(Context context) {
        if (plugins.isEmpty()) {
            plugins.add(option(context, PluginPromptOption.PromptOptionIdentifier.BUG_REPORT, R.string.IBGPromptOptionsReportBug,
                    R.string.ib_bug_report_bug_description, R.drawable.ibg_core_ic_report_bug, (uri, tags) -> {
                        ReportBuilder.start(uri);
                        ReportBuilder.finish();
                        MainActivityController.Companion.openBugReport(null);
                    }));
            plugins.add(option(context, PluginPromptOption.PromptOptionIdentifier.ASK_QUESTION, R.string.askAQuestionHeader,
                    R.string.ib_bug_report_question_description, R.drawable.ibg_core_ic_question, new TaskHandler(context, 8)));
            plugins.add(option(context, PluginPromptOption.PromptOptionIdentifier.CHAT_LIST, R.string.instabug_str_conversations,
                    R.string.instabug_str_conversations, R.drawable.ibg_core_ic_talk_to_us, (uri, tags) -> TaskDispatcher.startChatActivity(context, null, null)));
        }
        return plugins;
    }

    /** The option of the id, or null. */
    public static PluginPromptOption plugin(int id) {
        for (PluginPromptOption plugin : plugins) {
            if (plugin.getPromptOptionIdentifier() == id) {
                return plugin;
            }
        }
        return null;
    }

    private static PluginPromptOption option(Context context, int id, int title, int description, int icon, PluginPromptOption.OnInvocationListener listener) {
        PluginPromptOption option = new PluginPromptOption();
        option.setPromptOptionIdentifier(id);
        option.setOrder(plugins.size());
        option.setTitle(context.getString(title));
        option.setDescription(context.getString(description));
        option.setIcon(icon);
        option.setOnInvocationListener(listener);
        return option;
    }
}
