package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

   @Override
   public View getRoot() {
      return this.container;
   }
}
