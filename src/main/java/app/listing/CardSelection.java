/*
 * Shows each card as a radio button labelled with its id, so every item must be a Card. One
 * selected position is tracked. A tap moves the selection and redraws only the old and new rows,
 * and binding then reads selectedIndex to set each checked state.
 */
package app.listing;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarel.app.model.Card;

import java.util.List;

/** The manage-card screen's cards, a radio row each: a tapped row is the selected card (selectedIndex, -1 for none). */
public final class CardSelection extends RecyclerView.Adapter<CardSelection.Row> {
    public final List items;
    public int selectedIndex = -1;

    public CardSelection(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(new RadioButton(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        RadioButton button = (RadioButton) row.itemView;
        button.setText(String.valueOf(((Card) items.get(position)).getId()));
        button.setChecked(position == selectedIndex);
        button.setOnClickListener(v -> {
            int previous = selectedIndex;
            // Reads the row's position when it is tapped rather than the bound position, because
            // rows can move after binding.
            selectedIndex = row.getBindingAdapterPosition();
            // At -1 nothing was selected, so there is no old row to uncheck.
            if (previous != -1) notifyItemChanged(previous);
            notifyItemChanged(selectedIndex);
        });
    }

    public static final class Row extends RecyclerView.ViewHolder {
        Row(RadioButton button) {
            super(button);
        }
    }
}
