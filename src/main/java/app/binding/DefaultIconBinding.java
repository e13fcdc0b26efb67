package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.paytronix.parkers.R;

import app.views.ViewFinder;
import app.binder.RootViewBinding;

/**
 * Binding for several layouts with a root and up to five views, kept in five slots. The named
 * getters give a slot under the name one layout's callers use: type 1 the leaderboard, type 3 the
 * redeem list, type 4 a map marker icon, type 5 a text item of a dialog field, type 6 an inbox row;
 * the feed's type 11 a simple content row, 12 a single item, 13 a small single item, 14 a title row.
 */
public final class DefaultIconBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;

   public DefaultIconBinding(View root, Object first, Object second, Object third, Object fourth, Object fifth,
         int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   /** Finds the views with these ids below root; a missing one throws with its resource name. */
   private static View[] find(View root, int... ids) {
      View[] views = new View[5];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewFinder.findChildViewById(root, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      return views;
   }

   private static DefaultIconBinding of(View root, View[] v, int layoutType) {
      return new DefaultIconBinding(root, v[0], v[1], v[2], v[3], v[4], layoutType);
   }

   /** Inflates a map marker icon (type 4), unattached, to be drawn into a bitmap. */
   public static DefaultIconBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.item_marker_icon, null, false);
      return of(root, find(root, R.id.icon, R.id.price, R.id.favoriteBadge, R.id.markerBody, R.id.markerTip), 4);
   }

   /** Inflates a text item (type 5) without attaching it; parent only supplies layout params. */
   public static DefaultIconBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.item_text_item, parent, false);
      return of(root, find(root, R.id.icon, R.id.label, R.id.subject, R.id.rightSubject, R.id.rightText), 5);
   }

   /** Inflates an options row's option (type 17) without attaching it; parent only supplies layout params. */
   public static DefaultIconBinding inflateOption(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.item_option, parent, false);
      return of(root, find(root, R.id.image, R.id.finePrint, R.id.toggle, R.id.radio, R.id.subject), 17);
   }

   /** Inflates an inbox row (type 6). */
   public static DefaultIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_notification, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return of(root, find(root, R.id.unread, R.id.desc, R.id.subject, R.id.time, R.id.delete), 6);
   }

   public Object getBtnGoTop() {
      return first;
   }

   public Object getBtnVoucherCode() {
      return second;
   }

   public Object getLeaderboardList() {
      return third;
   }

   /** Type 1: the player's own row, its text and its container. */
   public Object getPlayer() {
      return fourth;
   }

   public Object getPlayerContainer() {
      return fifth;
   }

   public Object getRecyclerView() {
      return first;
   }

   public Object getSwipeRefresh() {
      return second;
   }

   public Object getViewPager() {
      return third;
   }

   public Object getSliderBinding() {
      return fourth;
   }

   public Object getTitleView() {
      return fifth;
   }

   public ShapeableImageView getIcon() {
      return (ShapeableImageView) first;
   }

   public TextView getPrice() {
      return (TextView) second;
   }

   public ImageView getFavoriteBadge() {
      return (ImageView) third;
   }

   /** Type 4: the marker's body (behind its icon and price), its tip, and the root holding both. */
   public LinearLayout getMarkerBody() {
      return (LinearLayout) fourth;
   }

   public LinearLayout getMarkerContainer() {
      return getMarkerBody();
   }

   public ImageView getMarkerTip() {
      return (ImageView) fifth;
   }

   public ImageView getMarkerPointer() {
      return getMarkerTip();
   }

   public ConstraintLayout getIconContainer() {
      return (ConstraintLayout) root;
   }

   public ConstraintLayout getMarkerRoot() {
      return getIconContainer();
   }

   /** Type 4: the marker's icon is its image. */
   public ImageView getMarkerIcon() {
      return (ImageView) first;
   }

   public TextView getLabel() {
      return (TextView) second;
   }

   public TextView getSubject() {
      return (TextView) (layoutType >= 11 ? fifth : third);
   }

   public TextView getRightSubject() {
      return (TextView) fourth;
   }

   public TextView getRightText() {
      return (TextView) (layoutType >= 11 ? fourth : fifth);
   }

   public TextView getBody() {
      return (TextView) first;
   }

   /** Type 13: the card behind the image. */
   public View getContainer() {
      return (View) first;
   }

   public ShapeableImageView getLeftIcon() {
      return (ShapeableImageView) (layoutType == 11 ? second : third);
   }

   public ImageView getRightIcon() {
      return (ImageView) (layoutType == 11 ? third : second);
   }

   /** Type 14: the left title, the subtitle below it and the right button. */
   public TextView getTitle() {
      return (TextView) third;
   }

   public TextView getSubtitle() {
      return (TextView) fifth;
   }

   public TextView getRightButton() {
      return (TextView) first;
   }

   public ImageView getUnread() {
      return (ImageView) first;
   }

   public TextView getDesc() {
      return (TextView) second;
   }

   public TextView getTime() {
      return (TextView) fourth;
   }

   public View getDelete() {
      return (View) fifth;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }

   /** Type 17: the option's image, fine print, toggle and radio (its subject is getSubject). */
   public Object getImage() {
      return first;
   }

   public Object getFinePrint() {
      return second;
   }

   public Object getToggle() {
      return third;
   }

   public Object getRadio() {
      return fourth;
   }

   public RadioButton getRadioButton() {
      return (RadioButton) fourth;
   }
}
