package app.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the rewards list that fills itself in for its adapter position.
 */
public abstract class BindableHolder extends RecyclerView.ViewHolder {
    public BindableHolder(View view) {
        super(view);
    }

    public abstract void bind(int position);
}
