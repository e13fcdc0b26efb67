/*
 * Inflates item_store_detail, finds its eight child views by ID in one pass and keeps them in
 * typed fields. The binding also holds the StoreDetails last set on it, and setting them writes
 * two texts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.feed.model.StoreDetails;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for item_store_detail, the feed's store row. Setting storeDetails shows the store's name
 * and its open state; the row's holder fills in the rest.
 */
public final class ItemStoreDetailBinding implements RootViewBinding {
   public final View root;
   public final ImageView storeImage;
   public final ImageView logo;
   public final TextView statusText;
   public final View dot;
   public final TextView detailText;
   public final TextView addressText;
   public final TextView distanceText;
   public final Button actionButton;
   private StoreDetails storeDetails;

   /**
    * views must follow the order of the ids array in inflate: views[i] is the view for ids[i]. For
    * example, views[3] is dot, kept as a plain View, and views[7] must be a Button or the cast
    * throws.
    */
   private ItemStoreDetailBinding(View root, View[] views) {
      this.root = root;
      this.storeImage = (ImageView) views[0];
      this.logo = (ImageView) views[1];
      this.statusText = (TextView) views[2];
      this.dot = views[3];
      this.detailText = (TextView) views[4];
      this.addressText = (TextView) views[5];
      this.distanceText = (TextView) views[6];
      this.actionButton = (Button) views[7];
   }

   public static ItemStoreDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_store_detail, parent, false);
      // Unlike the other inflaters, a null parent with attachToParent true skips the add instead
      // of failing.
      if (attachToParent && parent != null) {
         parent.addView(root);
      }
      int[] ids = {R.id.storeImage, R.id.logo, R.id.statusText, R.id.dot, R.id.detailText, R.id.addressText,
            R.id.distanceText, R.id.actionButton};
      View[] views = ViewFinder.findAll(root, ids);
      return new ItemStoreDetailBinding(root, views);
   }

   /**
    * Null until setStoreDetails is called, then the last value passed.
    */
   public StoreDetails getStoreDetails() {
      return storeDetails;
   }

   /**
    * Passing null clears both texts. Otherwise the store and its status are dereferenced without
    * checks, so both must be non-null. The store's name goes into detailText and its status text
    * into statusText.
    */
   public void setStoreDetails(StoreDetails storeDetails) {
      this.storeDetails = storeDetails;
      detailText.setText(storeDetails == null ? null : storeDetails.getStore().getName());
      statusText.setText(storeDetails == null ? null : storeDetails.getStore().getStatus().getText());
   }

   @Override
   public View getRoot() {
      return root;
   }
}
