/*
 * Marker view interface; PromptClickListener casts the host it resolves to this type.
 */
package prompt.dialog;

import mvp.BaseView;

public interface DialogHost extends BaseView {
}
