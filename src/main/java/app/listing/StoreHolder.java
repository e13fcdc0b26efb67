/*
 * Looks up every view of a store directory card once, when the holder is created, so
 * StoreDirectoryAdapter can bind a store without further lookups. It also prepares two drawables:
 * the card's background, which bind later restrokes to show selection, and the two-state heart
 * background of the favorite toggle.
 */
package app.listing;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;

import app.core2.AppConfig2;
import app.core5.IconLoader;

public final class StoreHolder extends RecyclerView.ViewHolder {
    public final TextView addressView;
    public final GradientDrawable borderDrawable;
    public final RecyclerView gasList;
    public final LinearLayout gasContainer;
    public final ToggleButton likeButton;
    public final ImageView logoView;
    public final TextView nameView;
    public final ImageView pumpIcon;
    public final View separator;
    public final TextView distanceView;
    public final View underline;

    public StoreHolder(View view) {
        super(view);
        this.logoView = (ImageView) view.findViewById(R.id.iv_logo);
        this.addressView = (TextView) view.findViewById(R.id.tv_storeAddress);
        this.distanceView = (TextView) view.findViewById(R.id.storeDistance);
        this.nameView = (TextView) view.findViewById(R.id.tv_storeName);
        this.likeButton = (ToggleButton) view.findViewById(R.id.like_View);
        this.gasList = (RecyclerView) view.findViewById(R.id.gas_recycler);
        this.gasContainer = (LinearLayout) view.findViewById(R.id.gasContainer);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_container);
        this.pumpIcon = (ImageView) view.findViewById(R.id.pump_icon);
        // The item_container background must be a GradientDrawable, or the cast throws; the
        // adapter later changes its stroke through this field.
        this.borderDrawable = (GradientDrawable) linearLayout.getBackground();
        // Starts with the selected-style border; each bind sets the stroke again, so this value
        // holds only until the first bind.
        this.borderDrawable.setStroke(2, Color.parseColor(AppConfig2.primaryColor));
        this.underline = this.itemView.findViewById(R.id.underline);
        this.separator = this.itemView.findViewById(R.id.verticalSeparatorShadow);
        // Favorite toggle: tinted filled heart when checked, plain border otherwise.
        StateListDrawable stateListDrawable = new StateListDrawable();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getContext().getResources(), IconLoader.loadBitmap(view.getContext(), Integer.valueOf(R.drawable.ic_favorite_filled)));
        // SRC_IN keeps the bitmap's alpha and replaces its colors with the primary color, so only
        // the heart's shape is tinted.
        bitmapDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bitmapDrawable);
        // The negated attribute matches any state in which the button is not checked.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, new BitmapDrawable(view.getContext().getResources(), IconLoader.loadBitmap(view.getContext(), Integer.valueOf(R.drawable.ic_favorite_border))));
        // The toggle's checked state, which the adapter sets from isLiked, picks which bitmap
        // shows.
        this.likeButton.setBackgroundDrawable(stateListDrawable);
    }
}
