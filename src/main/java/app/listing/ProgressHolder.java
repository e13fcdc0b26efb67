/*
 * Wraps a row that shows a progress bar; StoreDirectoryAdapter assigns the bar after construction.
 */
package app.listing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressHolder(View view) {
        super(view);
    }
}
