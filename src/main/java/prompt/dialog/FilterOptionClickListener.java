package prompt.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A tap on an option row's container under accessibility: clicks the row's item in the list, as a
 * tap on the row itself would.
 */
public final class FilterOptionClickListener implements View.OnClickListener {
    public final PromptOptionsAdapter adapter;
    public final ViewGroup parent;
    public final View row;
    public final int position;
    public final int kind;

    public FilterOptionClickListener(PromptOptionsAdapter adapter, ViewGroup parent, View row, int position, int kind) {
        this.adapter = adapter;
        this.parent = parent;
        this.row = row;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((AbsListView) parent).performItemClick(row, position, adapter.getItemId(position));
    }
}
