package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding of three layouts: the participating-stores block (type 0), a text option row of a
 * dialog field (type 1), the store list map screen (type 2) and a feed video card (type 7). Fields a type does not have stay
 * null; the slots declared as Object are cast by the callers.
 */
public final class FeedContentBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   /** Type 0: the block's LinearLayout, which is its root. */
   public final Object container;
   public final Object copyText;
   public final Object storesText;
   public final ImageView icon;
   public final TextView label;
   public final TextView subject;
   public final RadioButton radio;
   /** Type 2: the bottom sheet's InputModalBinding. */
   public final Object bottomSheet;
   /** Type 2: the location-off banner's LocationOffBinding. */
   public final Object locationOff;
   public final Object mapView;
   /** Type 2: the toolbar's DiscountListBinding. */
   public final Object toolbar;

   private FeedContentBinding(int layoutType, View root, Object container, Object copyText, Object storesText,
         ImageView icon, TextView label, TextView subject, RadioButton radio, Object bottomSheet, Object locationOff,
         Object mapView, Object toolbar) {
      this.layoutType = layoutType;
      this.root = root;
      this.container = container;
      this.copyText = copyText;
      this.storesText = storesText;
      this.icon = icon;
      this.label = label;
      this.subject = subject;
      this.radio = radio;
      this.bottomSheet = bottomSheet;
      this.locationOff = locationOff;
      this.mapView = mapView;
      this.toolbar = toolbar;
   }

   public FeedContentBinding(CoordinatorLayout root, ViewBinding bottomSheet, LocationOffBinding locationOff,
         MapView mapView, ViewBinding toolbar, int layoutType) {
      this(layoutType, root, null, null, null, null, null, null, null, bottomSheet, locationOff, mapView, toolbar);
   }

   /** Type 7: the mute toggle, the full-screen icon, the card and the player view. */
   public FeedContentBinding(ConstraintLayout root, CheckBox audioToggle, ImageView expand, CardView mediaContainer,
         PlayerView videoView, int layoutType) {
      this(layoutType, root, audioToggle, expand, mediaContainer, null, null, null, null, null, null, videoView, null);
   }

   /** Binds an included participating-stores block; the view must be the block's LinearLayout. */
   public static FeedContentBinding bind(View view) {
      int id = R.id.copyText;
      TextView copyText = ViewFinder.findChildViewById(view, id);
      if (copyText != null) {
         id = R.id.storesText;
         TextView storesText = ViewFinder.findChildViewById(view, id);
         if (storesText != null) {
            LinearLayout container = (LinearLayout) view;
            return new FeedContentBinding(0, container, container, copyText, storesText, null, null, null, null,
                  null, null, null, null);
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /** Inflates a text option row without attaching it; parent only supplies layout params. */
   public static FeedContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_text_option, parent, false);
      int id = R.id.icon;
      ImageView icon = ViewFinder.findChildViewById(view, id);
      if (icon != null) {
         id = R.id.label;
         TextView label = ViewFinder.findChildViewById(view, id);
         if (label != null) {
            id = R.id.subject;
            TextView subject = ViewFinder.findChildViewById(view, id);
            if (subject != null) {
               id = R.id.radio;
               RadioButton radio = ViewFinder.findChildViewById(view, id);
               if (radio != null) {
                  return new FeedContentBinding(1, view, null, null, null, icon, label, subject, radio, null, null,
                        null, null);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public final CheckBox getCheckBox() {
      return (CheckBox) this.container;
   }

   public final ImageView getFullScreenIcon() {
      return (ImageView) this.copyText;
   }

   public final CardView getCardView() {
      return (CardView) this.storesText;
   }

   public final PlayerView getPlayerView() {
      return (PlayerView) this.mapView;
   }

   /** Type 2: the screen's CoordinatorLayout, which is its root. */
   public final CoordinatorLayout getCoordinator() {
      return (CoordinatorLayout) this.root;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }

   /** Type 2: the bottom sheet. */
   public final InputModalBinding getInputModal() {
      return (InputModalBinding) this.bottomSheet;
   }

   /** Type 1: the option's radio. */
   public final RadioButton getRadioButton() {
      return this.radio;
   }

   /** Type 2: the store map. */
   public final MapView getMapsView() {
      return (MapView) this.mapView;
   }
}
