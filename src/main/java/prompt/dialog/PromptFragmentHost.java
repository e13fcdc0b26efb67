/*
 * View interface that the prompt fragment implements; onStart casts the presenter's target to it.
 */
package prompt.dialog;

import mvp.BaseView;

public interface PromptFragmentHost extends BaseView {
}
