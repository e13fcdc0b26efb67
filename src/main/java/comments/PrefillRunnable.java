/*
 * Background task for the add-comment presenter, chosen by kind. Kind 1, run from the presenter
 * constructor, stores the user email in authorName. Kind 0, run from h0, reads the saved name and
 * that email and hands both to the main thread.
 */
package comments;

import android.content.SharedPreferences;

import com.instabug.library.user.UserManagerWrapper;
import app.dispatch2.DispatchRunnable;
import app.executor.ExecutorHelper;
import app.util2.CoreSettings;
import app.util2.CorePreferences;

public final class PrefillRunnable implements Runnable
{
    public final int kind;
    public final AddCommentPresenter presenter;

    public PrefillRunnable(final AddCommentPresenter presenter,
            final int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final AddCommentPresenter presenter = this.presenter;
                String string = "";
                presenter.getClass();
                CoreSettings.getInstance().getClass();
                if (CorePreferences.getInstance() != null) {
                    final SharedPreferences sharedPreferences = (SharedPreferences) CorePreferences.getInstance().preferences;
                    if (sharedPreferences != null) {
                        // The name stays empty when there are no core preferences or no saved
                        // "entered_name".
                        string = sharedPreferences.getString("entered_name", "");
                    }
                }
                String c;
                // If kind 1 has not yet written authorName, the email is read directly from the
                // same source.
                if (presenter.authorName != null) {
                    c = presenter.authorName;
                }
                else {
                    c = UserManagerWrapper.getUserEmail();
                }
                ExecutorHelper.runOnMainThread(new DispatchRunnable(presenter, string, c, 20));
                break;
            default:
                final AddCommentPresenter presenter2 = this.presenter;
                presenter2.getClass();
                presenter2.authorName = UserManagerWrapper.getUserEmail();
                break;
        }
    }
}
