/*
 * RecyclerView holder whose item view is a RedeemCoinsGameItem. It keeps the view in a field of
 * that type, so binding code can use it without casting itemView.
 */
package app.game;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarel.app.listItem.RedeemCoinsGameItem;

public final class RedeemCoinsViewHolder extends RecyclerView.ViewHolder {
    public final RedeemCoinsGameItem item;

    public RedeemCoinsViewHolder(RedeemCoinsGameItem redeemCoinsGameItem) {
        super(redeemCoinsGameItem);
        this.item = redeemCoinsGameItem;
    }
}
