/*
 * Inflates item_price2 and wraps its root view, a TextView that serves as both the binding's root
 * and its price text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;

/** Binding of the second price row (layout item_price2): the price text is the root. */
public final class ItemPrice2Binding implements RootViewBinding {
   public final TextView price;

   public ItemPrice2Binding(TextView price) {
      this.price = price;
   }

   /**
    * The inflated view is cast straight to TextView, so the layout must have no wrapper;
    * attachToParent true needs a non-null parent.
    */
   public static ItemPrice2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.item_price2, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return new ItemPrice2Binding((TextView) view);
   }

   @Override
   public View getRoot() {
      return price;
   }
}
