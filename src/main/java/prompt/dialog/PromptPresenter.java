package prompt.dialog;

import app.tasks2.ControllerBase;

import mvp.BaseView;

/**
 * Created in onCreate only when the fragment has no presenter yet.
 */
public final class PromptPresenter extends ControllerBase {
    public PromptPresenter(BaseView host) {
        super(host);
    }
}
