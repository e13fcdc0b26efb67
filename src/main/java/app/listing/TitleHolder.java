/*
 * Header row holder that ignores the position and shows the configured rewards title, leaving the
 * layout's text when that title is missing or empty.
 */
package app.listing;

import android.view.View;
import android.widget.TextView;

import app.core2.AppConfig;

public final class TitleHolder extends BindableHolder {
    public TextView titleView;

    @Override
    public final void bind(int position) {
        String title = AppConfig.getRewardsSettings().getTitle();
        if (title == null || title.isEmpty()) {
            return;
        }
        this.titleView.setText(title);
    }

    public TitleHolder(View view) {
        super(view);
    }
}
