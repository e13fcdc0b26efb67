/*
 * Base for list adapters that keep two parallel lists, one of row objects and one of integer row
 * types, and fill them through an asynchronous task. load empties both lists and passes a
 * ListResultTask built from this adapter to the RequestExecutor. getCount reads the type list, and
 * getItemId returns a row's type, so subclasses choose a layout from the id.
 */
package app.listing;

import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.preferences.ListResultTask;

public abstract class ItemListAdapter extends BaseAdapter {

    public final RequestExecutor requestExecutor;

    public ReloadListener reloadListener;
    public boolean hasMore = true;
    public boolean loading = false;
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<Integer> itemTypes = new ArrayList<>();

    public ItemListAdapter(RequestExecutor requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    /**
     * Appends to both lists together, so an index names the same row in each; getItem indexes
     * items but checks bounds against the size of itemTypes.
     */
    public final void addItem(int i, Object obj) {
        this.items.add(obj);
        this.itemTypes.add(Integer.valueOf(i));
    }

    /**
     * Unless a load is already running, clears rows and resets the flags first, so each call
     * starts from an empty list. When z is set, a loading row shows until the task returns.
     */
    public final void load(boolean z, Callback callback) {
        // Locking on this stops two overlapping calls from both seeing loading as false and
        // starting two tasks.
        synchronized (this) {
            if (this.loading) {
                if (callback != null) callback.onRefreshFinished();
                return;
            }
            this.items = new ArrayList<>();
            this.itemTypes = new ArrayList<>();
            this.loading = false;
            this.hasMore = true;
            notifyDataSetChanged();
            if (this.loading || !this.hasMore) {
                return;
            }
            this.loading = true;
            if (z) {
                // Placeholder entry shown as the loading row.
                addItem(-1, null);
                notifyDataSetChanged();
            }
            this.requestExecutor.execute(new ListResultTask(this, z, callback));
        }
    }

    @Override
    public final int getCount() {
        ArrayList<Integer> arrayList = this.itemTypes;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final Object getItem(int i) {
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        if (i < 0 || i >= getCount()) {
            // An out-of-range position gives -2, so it is not confused with the -1 type of the
            // loading row.
            return -2L;
        }
        return this.itemTypes.get(i).intValue();
    }
}
