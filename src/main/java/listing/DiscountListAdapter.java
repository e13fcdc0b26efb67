/*
 * Turns the base adapter's items and their type codes, both read at the same position, into three
 * kinds of row: a spinning loading row, an empty-state message and a loyalty card. getItemViewType
 * folds the codes into the view-type indices that getViewTypeCount allows, while getView branches
 * on the raw code and reuses a recycled view only when it is already of that row's class.
 */
package listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.paytronix.parkers.R;
import com.torlarel.app.listItem.CardItem;
import com.torlarel.app.listItem.EmptyItem;
import com.torlarel.app.listItem.LoadingItem;
import com.torlarel.app.model.Card;
import com.torlarel.app.model.CardData;

import app.listing.ItemListAdapter;
import app.listing.RequestExecutor;
import app.worker.ReloadAction;

/**
 * The loyalty tab's card list: one row per loyalty card of the account (type 0, its number), a
 * loading row (-1) while the cards load and the empty row (1) when there are none.
 */
public final class DiscountListAdapter extends ItemListAdapter {
    public final LayoutInflater inflater;
    public final String emptyMessage;

    public DiscountListAdapter(FragmentActivity activity, RequestExecutor requestExecutor) {
        super(requestExecutor);
        this.inflater = LayoutInflater.from(activity);
        this.emptyMessage = "You do not have any cards yet!";
        this.reloadListener = new ReloadAction(this, 10);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = itemTypes.get(position);
        // ListView needs types in 0..2 for a count of 3: code -1 gives 1, code 1 gives 2, and
        // every other code, the cards' 0 included, gives 0.
        return type == -1 ? 1 : type == 1 ? 2 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = itemTypes.get(position);
        if (type == -1) {
            LoadingItem loadingItem = view instanceof LoadingItem ? (LoadingItem) view
                    : (LoadingItem) inflater.inflate(R.layout.item_loading, parent, false);
            loadingItem.startLoading();
            return loadingItem;
        }
        if (type == 1) {
            EmptyItem emptyItem = view instanceof EmptyItem ? (EmptyItem) view
                    : (EmptyItem) inflater.inflate(R.layout.item_empty, parent, false);
            emptyItem.showMessage(emptyMessage, "");
            return emptyItem;
        }
        CardItem cardItem = view instanceof CardItem ? (CardItem) view
                : (CardItem) inflater.inflate(R.layout.item_card, parent, false);
        // Card rows are built for every code other than -1 and 1, so the item at such a position
        // must be a Card or the cast throws.
        Card card = (Card) items.get(position);
        // A card with id 42 reads "No. 42".
        cardItem.setupView(new CardData(0, "Loyalty card", "No. " + card.getId()));
        return cardItem;
    }
}
