package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding of four layouts: the location-off banner (type 0), whose root is also its container,
 * the rows box of a total field or a modal row (type 1), which is its own container, a redeem screen's store
 * address block (type 2) with its text, an offer's compact row (type 3, its root the row), and a feed row
 * of one child view (type 9, the web view).
 */
public final class LocationOffBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   /** The banner in type 0, the rows box (the root) in type 1, the address block in type 2. */
   public final ViewGroup container;
   /** Declared as Object: the banner's enable button in type 0, null in type 1. */
   public final Object enableButton;
   /** Type 2: the store address text. */
   public TextView addressText;

   /** Type 3: an offer's compact row (item_discount_compact), which is its root. */
   public Object compactItem;

   /** Type 9: a row of one view under its root (the web view row). */
   public final Object child;

   public LocationOffBinding(View root, Object child, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.container = null;
      this.enableButton = null;
      this.child = child;
   }

   public LocationOffBinding(View root, Object container, Object enableButton, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.container = (ViewGroup) container;
      this.enableButton = enableButton;
      this.child = null;
   }

   /**
    * Binds the location-off banner, or a store address block (the view holding store_address);
    * the root must be the LinearLayout.
    */
   public static LocationOffBinding bind(View view) {
      if (ViewFinder.findChildViewById(view, R.id.card_container) != null) {
         LocationOffBinding binding = new LocationOffBinding(view, null, 3);
         binding.compactItem = view;
         return binding;
      }
      TextView address = ViewFinder.findChildViewById(view, R.id.store_address);
      if (address != null) {
         LocationOffBinding binding = new LocationOffBinding((LinearLayout) view, view, null, 2);
         binding.addressText = address;
         return binding;
      }
      TextView enableButton = ViewFinder.findChildViewById(view, R.id.enableButton);
      if (enableButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.enableButton)));
      }
      return new LocationOffBinding((LinearLayout) view, view, enableButton, 0);
   }

   /**
    * Inflates the rows box without attaching it; parent only supplies layout params. The box is its
    * own container: a total field's rows or a modal row's fields go in it.
    */
   public static LocationOffBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_text_total, parent, false);
      return new LocationOffBinding((LinearLayout) view, view, null, 1);
   }

   @Override
   public final View getRoot() {
      return this.root;
   }

   /** Type 9: the row's web view. */
   public final WebView getWebView() {
      return (WebView) this.child;
   }
}
