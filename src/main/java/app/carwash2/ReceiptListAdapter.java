/*
 * Turns the items of an ItemListAdapter into rows, with the row kind chosen by getItemId. An ID of
 * -1 gives a loading row, 1 gives an empty row showing the category text, and any other value
 * gives a receipt row. Receipt rows use the monthly layout with a clickable icon when the category
 * equals "Payments" ignoring case, and the wash-code layout otherwise. The constructor hands the
 * request executor to the superclass and installs a ReloadAction as reloadListener.
 */
package app.carwash2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.binding.ReceiptItemBinding;
import app.views.ViewFinder;
import app.listeners.ReceiptActionHandler;
import app.listing.ItemListAdapter;
import app.listing.RequestExecutor;

import com.paytronix.parkers.R;
import com.torlarel.app.listItem.EmptyItem;
import com.torlarel.app.listItem.LoadingItem;
import com.torlarel.app.model.ReceiptData;

import app.worker.ReloadAction;

public final class ReceiptListAdapter extends ItemListAdapter {
    /**
     * Used both as the empty-row message and as the switch between the two receipt layouts.
     */
    public final String category;
    public final LayoutInflater inflater;
    public final ReceiptActionHandler itemFactory;

    public ReceiptListAdapter(FragmentActivity activity, String str, RequestExecutor requestExecutor, ReceiptActionHandler itemFactory) {
        super(requestExecutor);
        this.inflater = LayoutInflater.from(activity);
        this.category = str;
        this.itemFactory = itemFactory;
        this.reloadListener = new ReloadAction(this, 7);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The item ID is narrowed to int, and only -1 and 1 are treated specially; every other ID
        // is taken as a receipt whose item is a ReceiptData.Item.
        int i2 = (int) getItemId(i);
        LayoutInflater layoutInflater = this.inflater;
        if (i2 != -1) {
            String category = this.category;
            if (i2 != 1) {
                ReceiptData.Item item = (ReceiptData.Item) getItem(i);
                // The match ignores case, so a category of "payments" or "PAYMENTS" also selects
                // the monthly layout.
                boolean isPayments = category.equalsIgnoreCase("Payments");
                // missingId starts at tv_time and is changed only when an earlier view is missing.
                // So if iv_receipt, subject and tv_desc exist but tv_time does not, the exception
                // names tv_time.
                int missingId = R.id.tv_time;
                if (isPayments) {
                    // Receipt rows are inflated anew on every call with no parent, so the
                    // convertView passed in is never reused for them.
                    View rowView = layoutInflater.inflate(R.layout.item_car_wash_monthly_receipt, null, false);
                    ImageView receiptIcon = (ImageView) ViewFinder.findChildViewById(rowView, R.id.iv_receipt);
                    if (receiptIcon != null) {
                        TextView subject = (TextView) ViewFinder.findChildViewById(rowView, R.id.subject);
                        if (subject != null) {
                            TextView desc = (TextView) ViewFinder.findChildViewById(rowView, R.id.tv_desc);
                            if (desc != null) {
                                TextView time = (TextView) ViewFinder.findChildViewById(rowView, R.id.tv_time);
                                if (time != null) {
                                    FrameLayout layout = (FrameLayout) rowView;
                                    ReceiptItemBinding binding = new ReceiptItemBinding(layout, receiptIcon, subject, desc, time);
                                    // The icon listener receives both the row binding and the
                                    // item, so each row's click acts on its own receipt.
                                    receiptIcon.setOnClickListener(new DispatchClickListener(this, binding, item));
                                    subject.setText(item.getHeader());
                                    desc.setText(item.getMessage());
                                    time.setText(item.getSentTitle());
                                    return layout;
                                }
                            } else {
                                missingId = R.id.tv_desc;
                            }
                        } else {
                            missingId = R.id.subject;
                        }
                    } else {
                        missingId = R.id.iv_receipt;
                    }
                    // This point is reached only when one of the four lookups returned null; the
                    // exception names that view.
                    String resourceName = rowView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // Wash-code rows have no icon and no click handler; they show only header, message
                // and sent title.
                View rowView = layoutInflater.inflate(R.layout.item_wash_code_receipt, null, false);
                TextView subject = (TextView) ViewFinder.findChildViewById(rowView, R.id.subject);
                if (subject != null) {
                    TextView desc = (TextView) ViewFinder.findChildViewById(rowView, R.id.tv_desc);
                    if (desc != null) {
                        TextView time = (TextView) ViewFinder.findChildViewById(rowView, R.id.tv_time);
                        if (time != null) {
                            FrameLayout layout = (FrameLayout) rowView;
                            subject.setText(item.getHeader());
                            desc.setText(item.getMessage());
                            time.setText(item.getSentTitle());
                            return layout;
                        }
                    } else {
                        missingId = R.id.tv_desc;
                    }
                } else {
                    missingId = R.id.subject;
                }
                // As in the monthly path, missingId keeps its starting value tv_time when subject
                // and tv_desc exist but tv_time does not.
                String resourceName = rowView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The passed view is reused only if it is already an EmptyItem; otherwise a new one is
            // inflated.
            EmptyItem emptyItem = view instanceof EmptyItem ? (EmptyItem) view : (EmptyItem) layoutInflater.inflate(R.layout.item_empty, null);
            emptyItem.showMessage(category, "");
            return emptyItem;
        }
        // Reached when the ID is -1. A recycled LoadingItem is reused, and startLoading is called
        // on every bind.
        LoadingItem loadingItem = view instanceof LoadingItem ? (LoadingItem) view : (LoadingItem) layoutInflater.inflate(R.layout.item_loading, null);
        loadingItem.startLoading();
        return loadingItem;
    }
}
