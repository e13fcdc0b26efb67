/*
 * Holds the club card's views behind RootViewBinding: the constructor stores each view once and
 * getRoot hands back the FrameLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import app.binder.RootViewBinding;

/** Binding for item_club: the feed's club card. */
public final class ClubBinding implements RootViewBinding {
   public final FrameLayout root;
   public final ImageView action;
   public final LinearLayout progressBar;
   public final TextView finePrint;
   public final ImageView finePrintIcon;
   public final ShapeableImageView image;
   public final TextView footerButton;
   public final FrameLayout overlay;
   public final TextView stateCopy;
   public final TextView subject;
   public final TextView pointsReceived;
   public final TextView pointsThreshold;
   public final View footerContainer;
   public final TextView routeTitle;

   /**
    * The parameter names differ from the fields they fill (logo sets image, redeemButton sets
    * footerButton, scanFinish sets overlay, underline sets footerContainer, viewDetails sets
    * routeTitle). Arguments therefore bind by position, and ones of the same type, such as the
    * TextViews, can be swapped without a compile error.
    */
   public ClubBinding(FrameLayout root, ImageView actionIcon, LinearLayout counterContainer, TextView finePrint,
         ImageView finePrintIcon, ShapeableImageView logo, TextView redeemButton, FrameLayout scanFinish,
         TextView stateTitle, TextView subject, TextView received, TextView threshold, View underline,
         TextView viewDetails) {
      this.root = root;
      this.action = actionIcon;
      this.progressBar = counterContainer;
      this.finePrint = finePrint;
      this.finePrintIcon = finePrintIcon;
      this.image = logo;
      this.footerButton = redeemButton;
      this.overlay = scanFinish;
      this.stateCopy = stateTitle;
      this.subject = subject;
      this.pointsReceived = received;
      this.pointsThreshold = threshold;
      this.footerContainer = underline;
      this.routeTitle = viewDetails;
   }

   /**
    * Returns the FrameLayout given as root, typed as View as ViewBinding declares it.
    */
   @Override
   public final View getRoot() {
      return this.root;
   }
}
