/*
 * Holds the five views of one receipt row. Nothing here inflates or looks views up, so whoever
 * builds it finds each view and passes it in, and getRoot returns the FrameLayout given first.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binder.RootViewBinding;

/** Binding for item_car_wash_monthly_receipt, a monthly payment row: its receipt icon and texts. */
public final class ReceiptItemBinding implements RootViewBinding {
   public final FrameLayout root;
   public final ImageView receiptIcon;
   public final TextView subject;
   public final TextView description;
   public final TextView time;

   /**
    * Only stores references and checks nothing, so a null argument leaves that field null.
    */
   public ReceiptItemBinding(FrameLayout root, ImageView receiptIcon, TextView subject, TextView description, TextView time) {
      this.root = root;
      this.receiptIcon = receiptIcon;
      this.subject = subject;
      this.description = description;
      this.time = time;
   }

   @Override
   public View getRoot() {
      return root;
   }
}
