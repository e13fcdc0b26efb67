/*
 * Builds a binding for item_pay_pump, either by inflating the layout or by wrapping a row that is
 * already inflated; both paths end in bind, which checks the three child IDs before capturing
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/** Binding for item_pay_pump, a card's pay-at-pump row: its icon, header and copy. */
public final class ItemPayPumpBinding implements RootViewBinding {
   public final LinearLayout root;
   public final ImageView icon;
   public final TextView header;
   public final TextView copy;

   private ItemPayPumpBinding(LinearLayout root, ImageView icon, TextView header, TextView copy) {
      this.root = root;
      this.icon = icon;
      this.header = header;
      this.copy = copy;
   }

   /**
    * attachToParent true requires a non-null parent, since addView is called on it directly.
    */
   public static ItemPayPumpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_pay_pump, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Binds an included pay-at-pump row; the view must be its LinearLayout. */
   public static ItemPayPumpBinding bind(View root) {
      // The IDs are checked in the order icon, header, copy, so the exception names the first one
      // that is missing. Once all three pass, the views are looked up a second time to fill the
      // fields.
      int[] ids = {R.id.icon, R.id.header, R.id.copy};
      for (int id : ids) {
         if (ViewFinder.findChildViewById(root, id) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
         }
      }
      // Throws ClassCastException if the row's top view is not a LinearLayout.
      return new ItemPayPumpBinding((LinearLayout) root, ViewFinder.findChildViewById(root, R.id.icon),
            ViewFinder.findChildViewById(root, R.id.header), ViewFinder.findChildViewById(root, R.id.copy));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
