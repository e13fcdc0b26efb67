package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;

/**
 * Binding of a nested feed list. Kind 1 is item_feed_tab_container, whose root RecyclerView is
 * both the container and the list.
 */
public final class ProductListItemBinding implements RootViewBinding {
   public final int kind;
   public final View container;
   public final RecyclerView recyclerView;

   public ProductListItemBinding(View container, RecyclerView recyclerView, int kind) {
      this.kind = kind;
      this.container = container;
      this.recyclerView = recyclerView;
   }

   /**
    * Inflates a nested list row (kind 1, item_feed_tab_container) without attaching it; parent only
    * supplies layout params. The feed's collection and option box rows, and a modal's option box.
    */
   public static ProductListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_feed_tab_container, parent, false);
      return new ProductListItemBinding(recyclerView, recyclerView, 1);
   }

   /** The nested list. */
   public RecyclerView getList() {
      return this.recyclerView;
   }

   @Override
   public View getRoot() {
      return this.container;
   }
}
