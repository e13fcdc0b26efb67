/*
 * Holds a row's child views; PromptOptionsAdapter stores it as the row's tag so that recycled rows
 * reuse them.
 */
package prompt.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class OptionViewHolder {
    public View container;
    public ImageView icon;
    public TextView titleView;
    public TextView descriptionView;
}
