/*
 * Inflates item_feature and exposes its views as typed fields. inflate looks up every child id in
 * one ViewFinder.findAll call, attaches the root only afterwards if asked, and hands the array to
 * the private constructor. The constructor casts each slot by its position, wraps the pay block at
 * slot 4 with ItemPayPumpBinding.bind, and joins slots 17 and 18 into the link row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for item_feature, a card's barcode or scan-to-pay section: header image, barcode and QR
 * views, alt id, offers and bank rows, the pay content block and the link below.
 */
public final class FeatureBinding implements RootViewBinding {
   public final LinearLayout root;
   public final ImageView headerImage;
   public final TextView cardNumberText;
   public final ImageView barcodeImage;
   public final ImageView qrCodeView;
   public final ItemPayPumpBinding feedContent;
   public final LinearLayout altIdContainer;
   public final TextView altIdCopy;
   public final TextView altIdText;
   public final LinearLayout offersContainer;
   public final ImageView offerIcon;
   public final TextView offersText;
   public final LinearLayout bankContainer;
   public final ImageView leftIcon;
   public final TextView bankLabel;
   public final TextView finePrint;
   public final ImageView routeContainer;
   public final TextView callSupportText;
   public final Link linkItem;

   /** The link row: its frame and text. */
   public static final class Link {
      public final FrameLayout root;
      public final TextView extra;

      Link(FrameLayout root, TextView extra) {
         this.root = root;
         this.extra = extra;
      }
   }

   /**
    * Index i of v holds the view for ids[i] in inflate, so reordering either list without the
    * other casts the wrong view, usually failing with ClassCastException.
    */
   private FeatureBinding(View root, View[] v) {
      this.root = (LinearLayout) root;
      this.headerImage = (ImageView) v[0];
      this.cardNumberText = (TextView) v[1];
      this.barcodeImage = (ImageView) v[2];
      this.qrCodeView = (ImageView) v[3];
      // Slot 4 is the included pay block; its own children are bound by ItemPayPumpBinding, not
      // kept here.
      this.feedContent = ItemPayPumpBinding.bind(v[4]);
      this.altIdContainer = (LinearLayout) v[5];
      this.altIdCopy = (TextView) v[6];
      this.altIdText = (TextView) v[7];
      this.offersContainer = (LinearLayout) v[8];
      this.offerIcon = (ImageView) v[9];
      this.offersText = (TextView) v[10];
      this.bankContainer = (LinearLayout) v[11];
      this.leftIcon = (ImageView) v[12];
      this.bankLabel = (TextView) v[13];
      this.finePrint = (TextView) v[14];
      this.routeContainer = (ImageView) v[15];
      this.callSupportText = (TextView) v[16];
      // The last two ids, linkItem and extra, are grouped into one Link so callers reach the row
      // and its text together.
      this.linkItem = new Link((FrameLayout) v[17], (TextView) v[18]);
   }

   /**
    * parent gives layout params at inflation; it must be non-null when attachToParent is set,
    * since the root is then added to it.
    */
   public static FeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_feature, parent, false);
      // Nineteen ids, indices 0 to 18, matching the constructor's v[0] through v[18].
      int[] ids = {R.id.headerImage, R.id.cardNumberText, R.id.barcodeImage, R.id.qrCodeView, R.id.feedContent,
            R.id.altIdContainer, R.id.altIdCopy, R.id.altIdText, R.id.offersContainer, R.id.offerIcon, R.id.offersText,
            R.id.bankContainer, R.id.leftIcon, R.id.bankLabel, R.id.finePrint, R.id.routeContainer,
            R.id.callSupportText, R.id.linkItem, R.id.extra};
      // The search starts at the new root before it is attached.
      View[] views = ViewFinder.findAll(root, ids);
      if (attachToParent) {
         parent.addView(root);
      }
      return new FeatureBinding(root, views);
   }

   @Override
   public View getRoot() {
      return root;
   }
}
