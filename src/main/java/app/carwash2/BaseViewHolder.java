/*
 * View holder that only passes its item view to y0_2.
 */
package app.carwash2;

import android.view.View;

import androidx.recyclerview.widget.y0_2;

public final class BaseViewHolder extends y0_2 {
    public BaseViewHolder(View view) {
        super(view);
    }
}
