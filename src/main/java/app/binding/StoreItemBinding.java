/*
 * Inflates a store row, keeps its fourteen child views and remembers the Place shown in it.
 * inflate looks the children up in the order of its ids array, optionally adds the row to parent
 * and passes the array to the constructor, which reads it by position. setPlace then updates the
 * status text and the favourite toggle from that place.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;
import com.torlarel.app.store.models.Place;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for item_store_list, a store row of the store map's list. Setting the place shows its
 * opening status and the favourite toggle's state.
 */
public final class StoreItemBinding implements RootViewBinding {
   public final LinearLayout root;
   public final LinearLayout container;
   public final ImageView logoImage;
   public final TextView titleText;
   public final ImageView logo;
   public final ToggleButton favToggle;
   public final TextView statusText;
   public final TextView dot;
   public final TextView distance;
   public final TextView dot3;
   public final TextView goToStore;
   public final LinearLayout gasContainer;
   public final RecyclerView gasList;
   public final View underline;
   /** The gas list's separator shadow, shown while the list is scrolled off its start. */
   public final View separator;
   /**
    * Returned by getPlace, and null until setPlace is called.
    */
   private Place place;

   /**
    * v must follow inflate's ids order: v[0] is container, v[11] is gasList and v[13] is the
    * verticalSeparatorShadow view, stored as separator.
    */
   private StoreItemBinding(View root, View[] v) {
      this.root = (LinearLayout) root;
      this.container = (LinearLayout) v[0];
      this.logoImage = (ImageView) v[1];
      this.titleText = (TextView) v[2];
      this.logo = (ImageView) v[3];
      this.favToggle = (ToggleButton) v[4];
      this.statusText = (TextView) v[5];
      this.dot = (TextView) v[6];
      this.distance = (TextView) v[7];
      this.dot3 = (TextView) v[8];
      this.goToStore = (TextView) v[9];
      this.gasContainer = (LinearLayout) v[10];
      this.gasList = (RecyclerView) v[11];
      this.underline = v[12];
      this.separator = v[13];
   }

   public static StoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_store_list, parent, false);
      int[] ids = {R.id.container, R.id.logoImage, R.id.titleText, R.id.logo, R.id.favToggle, R.id.statusText,
            R.id.dot, R.id.distance, R.id.dot3, R.id.goToStore, R.id.gasContainer, R.id.gasList, R.id.underline,
            R.id.verticalSeparatorShadow};
      // Lookups run on the detached root, before it is added to parent.
      View[] views = ViewFinder.findAll(root, ids);
      // Returns the row itself either way, and with attachToParent true parent must not be null.
      if (attachToParent) {
         parent.addView(root);
      }
      return new StoreItemBinding(root, views);
   }

   public Place getPlace() {
      return place;
   }

   /**
    * Stores the place before changing the views. A null place clears the status text and unchecks
    * the toggle. A place whose store has no status also clears the text, but the toggle still
    * follows getUser_favorite().
    */
   public void setPlace(Place place) {
      this.place = place;
      Place.Status status = place == null ? null : place.getStore().getStatus();
      statusText.setText(status == null ? null : status.getText());
      favToggle.setChecked(place != null && place.getStore().getUser_favorite());
   }

   @Override
   public View getRoot() {
      return root;
   }
}
