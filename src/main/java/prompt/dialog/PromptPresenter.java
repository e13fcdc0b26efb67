/*
 * Presenter that adds nothing to ControllerBase; the prompt fragment creates it with itself as
 * host.
 */
package prompt.dialog;

import app.tasks2.ControllerBase;

import mvp.BasePresenter;
import mvp.BaseView;

public final class PromptPresenter extends ControllerBase implements BasePresenter {
    public PromptPresenter(BaseView host) {
        super(host);
    }
}
