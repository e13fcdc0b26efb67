package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for item_feature_badges, the loading placeholder of a card's features: one animated
 * badge per feature (header, QR code, barcode, alt id, offers, payments, call support, badge) and
 * the rows that hold some of them.
 */
public final class FeatureBadgesBinding implements RootViewBinding {
   public final FrameLayout placeholderContainer;
   public final LottieAnimationView headerAnimation;
   public final LottieAnimationView qrCodeAnimation;
   public final LottieAnimationView qrCodeIconAnimation;
   public final LottieAnimationView barcodeAnimation;
   public final LottieAnimationView barcodeIconAnimation;
   public final LottieAnimationView altIdAnimation;
   public final LottieAnimationView offersAnimation;
   public final LottieAnimationView paymentsAnimation;
   public final LottieAnimationView paymentsIconAnimation;
   public final LottieAnimationView callSupportAnimation;
   public final LottieAnimationView callSupportIconAnimation;
   public final LottieAnimationView badgeAnimation;
   public final LinearLayout altIdRow;
   public final LinearLayout offersRow;
   public final ViewGroup paymentsRow;

   private FeatureBadgesBinding(View root, View[] v) {
      this.placeholderContainer = (FrameLayout) root;
      this.headerAnimation = (LottieAnimationView) v[0];
      this.qrCodeAnimation = (LottieAnimationView) v[1];
      this.qrCodeIconAnimation = (LottieAnimationView) v[2];
      this.barcodeAnimation = (LottieAnimationView) v[3];
      this.barcodeIconAnimation = (LottieAnimationView) v[4];
      this.altIdAnimation = (LottieAnimationView) v[5];
      this.offersAnimation = (LottieAnimationView) v[6];
      this.paymentsAnimation = (LottieAnimationView) v[7];
      this.paymentsIconAnimation = (LottieAnimationView) v[8];
      this.callSupportAnimation = (LottieAnimationView) v[9];
      this.callSupportIconAnimation = (LottieAnimationView) v[10];
      this.badgeAnimation = (LottieAnimationView) v[11];
      this.altIdRow = (LinearLayout) v[12];
      this.offersRow = (LinearLayout) v[13];
      this.paymentsRow = (ViewGroup) v[14];
   }

   /**
    * The placeholder of a feed barcode row (item_barcode_loyalty_container's barContainer), bound by
    * hand with that layout's names: its image is the header, its value the QR code's icon, its add
    * button the barcode's icon, its alt id text and offer image the call-support and badge icons, its
    * pay headline and fine print the payments badge and icon; the pay block is the payments row.
    */
   public FeatureBadgesBinding(FrameLayout root, LottieAnimationView add, LottieAnimationView altId,
                               LinearLayout altIdContainer, LottieAnimationView altIdText, LottieAnimationView image,
                               LottieAnimationView barcode, LottieAnimationView qrcode, LottieAnimationView offerDetails,
                               LinearLayout offerDetailsContainer, LottieAnimationView offerDetailsImage,
                               ConstraintLayout payContainer, LottieAnimationView payFinePrint,
                               LottieAnimationView payHeadline, LottieAnimationView callSupport, LottieAnimationView value) {
      this(root, new View[] {image, qrcode, value, barcode, add, altId, offerDetails, payHeadline, payFinePrint,
            callSupport, altIdText, offerDetailsImage, altIdContainer, offerDetailsContainer, payContainer});
   }

   public static FeatureBadgesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_feature_badges, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Binds an included placeholder; the view must be its FrameLayout. */
   public static FeatureBadgesBinding bind(View root) {
      int[] ids = {R.id.headerAnimation, R.id.qrCodeAnimation, R.id.qrCodeIconAnimation, R.id.barcodeAnimation, R.id.barcodeIconAnimation, R.id.altIdAnimation, R.id.offersAnimation, R.id.paymentsAnimation, R.id.paymentsIconAnimation, R.id.callSupportAnimation, R.id.callSupportIconAnimation, R.id.badgeAnimation, R.id.altIdRow, R.id.offersRow, R.id.paymentsRow};
      View[] views = ViewFinder.findAll(root, ids);
      return new FeatureBadgesBinding(root, views);
   }

   @Override
   public View getRoot() {
      return placeholderContainer;
   }
}
