/*
 * Holds one row's icon and three text views; the constructor sets none, so callers assign them
 * after creating it.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView detailView;

    public DetailHolder(View view) {
        super(view);
    }
}
