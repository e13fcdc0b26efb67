/*
 * Positions are split between an optional header and the feature list by headerRows. That offset
 * is added to items.size() for the count and subtracted from the position when binding. Header and
 * feature rows share the default view type and the item_list layout, so any holder can be rebound
 * as either kind.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.model.Feature;

import java.util.List;

import app.callbacks2.SessionDispatcher;

/** The side menu: the user's name on top when there is one, then a row per feature, which opens it when tapped. */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Row> {
    public final String userName;
    public final List<Feature> items;
    public SessionDispatcher itemClickListener;

    public MenuAdapter(String userName, List<Feature> items) {
        this.userName = userName;
        this.items = items;
    }

    int headerRows() {
        return userName == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerRows() + items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        if (position < headerRows()) {
            row.title.setText(userName);
            // Clears a listener left over from when this holder showed a feature, so tapping the
            // name opens nothing.
            row.itemView.setOnClickListener(null);
            return;
        }
        Feature feature = items.get(position - headerRows());
        row.title.setText(feature.getTitle());
        // itemClickListener is read at tap time, so it may be set after binding; while it is null,
        // taps are ignored.
        row.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onFeatureSelected(feature);
        });
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final TextView title;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.item);
        }
    }
}
