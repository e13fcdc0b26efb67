/*
 * Shows loyalty point entries as two-line system rows and loading codes as a bare progress bar,
 * with two view types matching the two branches of getView.
 */
package listing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarel.app.model.LoyaltyPointData;

import java.util.Locale;

import app.listing.ItemListAdapter;
import app.listing.RequestExecutor;

/** The loyalty points activity: one row per entry (type 0), and a loading row (type -1) while a page loads. */
public final class PointsAdapter extends ItemListAdapter {
    public final Activity activity;

    public PointsAdapter(Activity activity, RequestExecutor requestExecutor) {
        super(requestExecutor);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position) == -1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (itemTypes.get(position) == -1) {
            // ListView recycles a view only into a row of the same type, so any view passed here
            // is already a ProgressBar.
            return view != null ? view : new ProgressBar(activity);
        }
        if (view == null) view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        LoyaltyPointData.Activity entry = (LoyaltyPointData.Activity) items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format(Locale.US, "%+d points, balance %d",
                entry.getPoints(), entry.getBalance()));
        return view;
    }
}
