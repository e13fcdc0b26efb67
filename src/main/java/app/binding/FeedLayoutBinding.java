package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding of four layouts: an offer's store block (type 0, bound from its include), a button
 * field of a dialog (type 1), the full-screen message dialog (type 2) and the web view screen
 * (type 3), a simple barcode row (type 4) and an offer's details screen (type 5). Fields a type does not have stay null.
 */
public final class FeedLayoutBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   public final ImageView icon;
   /** Type 0: the block's LinearLayout, which is its root. */
   public final LinearLayout headerContainer;
   public final TextView addressText;
   public final TextView detailText;
   /**
    * Type 1: the root, the inset frame, the frame's background and the label; a feed button also
    * shows the icon and label as its regular layout or, for the jumbo style, its jumbo layout.
    */
   public final FrameLayout wrapper;
   public final FrameLayout frame;
   public final View background;
   public final TextView label;
   public final View regularLayout;
   public final View jumboLayout;
   public final ImageView jumboIcon;
   public final TextView jumboLabel;
   /** Type 2: the dialog's texts and buttons. */
   public final TextView tvTitle;
   public final TextView tvMessage;
   public final Button btnAccept;
   public final Button btnCancel;
   /** Type 3: the web view, its toolbar (back, forward, title, close) and its progress bar. */
   public final LinearLayout webContainer;
   public final ImageView webBack;
   public final ImageView webForward;
   public final TextView titleView;
   public final ImageView webClose;
   public final ProgressBar progressBar;
   public final WebView webView;

   private FeedLayoutBinding(int layoutType, View root, View[] v) {
      this.layoutType = layoutType;
      if (layoutType == 0) {
         this.slots = new Object[] {v[0], v[1], v[2], v[3], root, null, v[4], v[5]};
      }
      this.root = root;
      this.icon = layoutType == 3 ? null : (ImageView) v[0];
      this.headerContainer = layoutType == 0 ? (LinearLayout) root : null;
      this.addressText = layoutType == 0 ? (TextView) v[1] : null;
      this.detailText = layoutType == 0 ? (TextView) v[2] : null;
      this.wrapper = layoutType == 1 ? (FrameLayout) root : null;
      this.frame = layoutType == 1 ? (FrameLayout) v[1] : null;
      this.background = layoutType == 1 ? v[2] : null;
      this.label = layoutType == 1 ? (TextView) v[3] : null;
      this.regularLayout = layoutType == 1 ? v[4] : null;
      this.jumboLayout = layoutType == 1 ? v[5] : null;
      this.jumboIcon = layoutType == 1 ? (ImageView) v[6] : null;
      this.jumboLabel = layoutType == 1 ? (TextView) v[7] : null;
      this.tvTitle = layoutType == 2 ? (TextView) v[1] : null;
      this.tvMessage = layoutType == 2 ? (TextView) v[2] : null;
      this.btnAccept = layoutType == 2 ? (Button) v[3] : null;
      this.btnCancel = layoutType == 2 ? (Button) v[4] : null;
      this.webContainer = layoutType == 3 ? (LinearLayout) v[0] : null;
      this.webBack = layoutType == 3 ? (ImageView) v[1] : null;
      this.webForward = layoutType == 3 ? (ImageView) v[2] : null;
      this.titleView = layoutType == 3 ? (TextView) v[3] : null;
      this.webClose = layoutType == 3 ? (ImageView) v[4] : null;
      this.progressBar = layoutType == 3 || layoutType == 5 ? (ProgressBar) v[5] : null;
      this.webView = layoutType == 3 ? (WebView) v[6] : null;
   }

   /** Finds the views with these ids below root; a missing one throws with its resource name. */
   private static FeedLayoutBinding of(int layoutType, View root, int... ids) {
      View[] views = new View[Math.max(5, ids.length)];
      for (int i = 0; i < ids.length; i++) {
         views[i] = root.getId() == ids[i] ? root : ViewFinder.findChildViewById(root, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      return new FeedLayoutBinding(layoutType, root, views);
   }

   /** Binds an included store block; the view must be the block's LinearLayout. */
   public static FeedLayoutBinding bind(View view) {
      return of(0, view, R.id.icon, R.id.addressText, R.id.detailText, R.id.distanceText, R.id.directionsIcon,
            R.id.changeStoreText);
   }

   /** Inflates a button field without attaching it; parent only supplies layout params. Its root is the frame. */
   public static FeedLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_button_field, parent, false);
      return of(1, view, R.id.icon, R.id.frame, R.id.background, R.id.label, R.id.regularLayout, R.id.jumboLayout,
            R.id.jumboIcon, R.id.jumboLabel);
   }

   /** Inflates the message dialog's content, unattached, for Dialog.setContentView. */
   public static FeedLayoutBinding inflate(LayoutInflater inflater) {
      View view = inflater.inflate(R.layout.dialog_message, null, false);
      return of(2, view, R.id.icon, R.id.tvTitle, R.id.tvMessage, R.id.btnAccept, R.id.btnCancel);
   }

   /** Inflates the web view screen, attached to parent when attachToParent is set. */
   public static FeedLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.fragment_rt_web_view, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return of(3, view, R.id.webContainer, R.id.webBack, R.id.webForward, R.id.titleView, R.id.webClose,
            R.id.progressBar, R.id.webView);
   }

   /**
    * The views by slot, as the screens read them: type 0 the icon, address, detail, distance, the block
    * (its root), none, the directions icon and the change-store text; type 5 the root, the add button,
    * the terms text, the compact offer row, the animation, the loading bar, the participating block
    * and the store block.
    */
   private Object[] slots;
   /** Type 5: the full-screen animation played when an offer's clip changes. */
   public View animationView;

   /** Type 5, an offer's details screen (fragment_offer_details). */
   public FeedLayoutBinding(ConstraintLayout root, Button addOfferButton, LocationOffBinding compactItem,
         LottieAnimationView animationView, ProgressBar progressBar, FeedContentBinding participatingHolder,
         FeedLayoutBinding storeDetailView, TextView tncText) {
      this(5, root, new View[] {null, null, null, null, null, progressBar});
      this.animationView = animationView;
      this.slots = new Object[] {root, addOfferButton, tncText, compactItem, animationView, progressBar,
            participatingHolder, storeDetailView};
   }

   public Object getFirst() {
      return slots[0];
   }

   public Object getSecond() {
      return slots[1];
   }

   public TextView getThird() {
      return (TextView) slots[2];
   }

   public Object getFourth() {
      return slots[3];
   }

   public Object getFifth() {
      return slots[4];
   }

   public Object getSixth() {
      return slots[5];
   }

   public Object getSeventh() {
      return slots[6];
   }

   public Object getEighth() {
      return slots[7];
   }

   /** Type 4: the simple barcode row's error text, link row, message row, barcode, QR code and value. */
   private Object[] barcodeRow;

   /** Type 4, a simple barcode row (item_simple_barcode); its header image is icon. */
   public FeedLayoutBinding(FrameLayout root, TextView errorText, ImageView image, ItemViewBinding linkItem,
         FiveViewBinding content, ImageView barcodeImage, ImageView qrImage, TextView valueText) {
      this(4, root, new View[] {image});
      this.barcodeRow = new Object[] {errorText, new LinkRow(linkItem), content, barcodeImage, qrImage, valueText};
   }

   /** Type 4: the link row (item_modal_text) with its text as extra. */
   public static final class LinkRow {
      public final View root;
      public final TextView extra;

      LinkRow(ItemViewBinding binding) {
         this.root = binding.root;
         this.extra = (TextView) binding.extra;
      }
   }

   public ImageView getHeaderImage() {
      return icon;
   }

   public TextView getErrorText() {
      return (TextView) barcodeRow[0];
   }

   public LinkRow getLinkItem() {
      return (LinkRow) barcodeRow[1];
   }

   public FiveViewBinding getContent() {
      return (FiveViewBinding) barcodeRow[2];
   }

   public ImageView getBarcodeImage() {
      return (ImageView) barcodeRow[3];
   }

   public ImageView getQrImage() {
      return (ImageView) barcodeRow[4];
   }

   public TextView getValueText() {
      return (TextView) barcodeRow[5];
   }

   /** Type 1: the frame's background under the name the feed button styles it by. */
   public View getButtonBackground() {
      return background;
   }

   /** The web view's back and forward buttons, under the names the page client dims them by. */
   public ImageView getBackButton() {
      return webBack;
   }

   public ImageView getForwardButton() {
      return webForward;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
