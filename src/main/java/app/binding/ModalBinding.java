package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.MapView;
import com.paytronix.parkers.R;
import com.torlarel.app.customView.CustomMapView;
import com.torlarel.app.listItem.RedeemPointsRewardItem;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Gathers the views of several modal and fragment layouts into one set of ten slots, with
 * layoutType telling which layout filled them and so what each slot holds. inflateBarcodeScanning
 * and inflateMapList inflate their layouts without attaching them, find every required child by
 * id, and throw a NullPointerException naming the first absent one; otherwise they hand the views
 * to a constructor that fixes the type at 1 or 5. Other constructors build types 2, 3 and 6, and
 * the generic one takes the type as an argument. getRoot casts root according to layoutType, while
 * each named getter casts its slot unconditionally and is valid only for the type whose views it
 * reads.
 */
public final class ModalBinding implements RootViewBinding {
   // Selects which layout this binding holds; the remaining fields are shared slots.
   public final int layoutType;
   /**
    * Declared ViewGroup because the root class differs by type: ConstraintLayout,
    * CoordinatorLayout or RedeemPointsRewardItem.
    */
   public final ViewGroup root;
   public final View image;
   /**
    * Declared as Object because type 3 stores a nested MapOverlayBinding here; the other typed
    * constructors store views.
    */
   public final Object content;
   public final View container;
   public final View text;
   public final View subtitle;
   public final View title;
   /**
    * In type 5 it holds storeListContainer, returned by both getTitleAlt and getItemGroup; in type
    * 1 it holds the view found under the library title id.
    */
   public final View caption;
   /**
    * Declared as Object because type 2 stores a nested SectionBinding; type 1 keeps the dismiss
    * Button here and type 5 the NestedScrollView.
    */
   public final Object extra;
   /**
    * Holds the camera PreviewView in type 1 and the walk radio button in type 5.
    */
   public final View footer;

   /**
    * The other constructors fix layoutType at 1, 2, 3, 5 or 6, so types 0 and 4 can only be built
    * here; the root must be a ConstraintLayout, which matches getRoot's cast for both.
    */
   public ModalBinding(ConstraintLayout root, View image, View content, View container, View text, TextView subtitle,
         TextView title, View caption, View extra, View footer, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.image = image;
      this.content = content;
      this.container = container;
      this.text = text;
      this.subtitle = subtitle;
      this.title = title;
      this.caption = caption;
      this.extra = extra;
      this.footer = footer;
   }

   /**
    * Inflates fragment_barcode_scanning as type 1. id is reassigned before each lookup so the
    * throw below names the child that returned null; icon and title come from the library's R
    * class.
    */
   public static ModalBinding inflateBarcodeScanning(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.fragment_barcode_scanning, parent, false);
      int id = R.id.actionButton;
      TextView actionButton = (TextView) ViewFinder.findChildById(view, R.id.actionButton);
      if (actionButton != null) {
         id = R.id.boxContainer;
         LinearLayout boxContainer = (LinearLayout) ViewFinder.findChildById(view, R.id.boxContainer);
         if (boxContainer != null) {
            id = R.id.dismiss;
            Button dismiss = (Button) ViewFinder.findChildById(view, R.id.dismiss);
            if (dismiss != null) {
               id = com.instabug.all.R.id.icon;
               ImageView icon = (ImageView) ViewFinder.findChildById(view, com.instabug.all.R.id.icon);
               if (icon != null) {
                  id = R.id.imageView;
                  ImageView imageView = (ImageView) ViewFinder.findChildById(view, R.id.imageView);
                  if (imageView != null) {
                     id = R.id.infoSubtitle;
                     TextView infoSubtitle = (TextView) ViewFinder.findChildById(view, R.id.infoSubtitle);
                     if (infoSubtitle != null) {
                        id = R.id.infoTitle;
                        TextView infoTitle = (TextView) ViewFinder.findChildById(view, R.id.infoTitle);
                        if (infoTitle != null) {
                           id = com.instabug.all.R.id.title;
                           TextView titleView = (TextView) ViewFinder.findChildById(view, com.instabug.all.R.id.title);
                           if (titleView != null) {
                              id = R.id.viewFinder;
                              PreviewView previewView = (PreviewView) ViewFinder.findChildById(view, R.id.viewFinder);
                              if (previewView != null) {
                                 // Argument order follows the type 1 constructor: actionButton to
                                 // text, boxContainer to container, dismiss to extra, icon to
                                 // image, imageView to content, the two info texts to subtitle and
                                 // title, the library title view to caption and the preview to
                                 // footer.
                                 return new ModalBinding((ConstraintLayout) view, actionButton, boxContainer, dismiss,
                                       icon, imageView, infoSubtitle, infoTitle, titleView, previewView);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached after a null lookup; the resource name of the last assigned id goes into the
      // message.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates item_modal_map_list as type 5; the library linearLayout id must be present but that
    * view is not kept.
    */
   public static ModalBinding inflateMapList(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_modal_map_list, parent, false);
      int id = R.id.drive;
      RadioButton drive = (RadioButton) ViewFinder.findChildById(view, R.id.drive);
      if (drive != null) {
         id = com.instabug.all.R.id.linearLayout;
         if ((LinearLayout) ViewFinder.findChildById(view, com.instabug.all.R.id.linearLayout) != null) {
            id = R.id.mapParent;
            RelativeLayout mapParent = (RelativeLayout) ViewFinder.findChildById(view, R.id.mapParent);
            if (mapParent != null) {
               id = R.id.mapView;
               CustomMapView mapView = (CustomMapView) ViewFinder.findChildById(view, R.id.mapView);
               if (mapView != null) {
                  id = R.id.navigate;
                  Button navigate = (Button) ViewFinder.findChildById(view, R.id.navigate);
                  if (navigate != null) {
                     id = R.id.navigationContainer;
                     RadioGroup navigationContainer = (RadioGroup) ViewFinder.findChildById(view, R.id.navigationContainer);
                     if (navigationContainer != null) {
                        id = R.id.scroll_text;
                        TextView scrollText = (TextView) ViewFinder.findChildById(view, R.id.scroll_text);
                        if (scrollText != null) {
                           id = R.id.storeListContainer;
                           RadioGroup storeListContainer = (RadioGroup) ViewFinder.findChildById(view, R.id.storeListContainer);
                           if (storeListContainer != null) {
                              id = R.id.storeListScroller;
                              NestedScrollView storeListScroller = (NestedScrollView) ViewFinder.findChildById(view,
                                    R.id.storeListScroller);
                              if (storeListScroller != null) {
                                 id = R.id.walk;
                                 RadioButton walk = (RadioButton) ViewFinder.findChildById(view, R.id.walk);
                                 if (walk != null) {
                                    // Type 5 mapping: drive in image, mapParent in content,
                                    // mapView in container, navigate in subtitle,
                                    // navigationContainer in title, scroll_text in text,
                                    // storeListContainer in caption, storeListScroller in extra
                                    // and walk in footer.
                                    return new ModalBinding((ConstraintLayout) view, drive, mapParent, mapView, navigate,
                                          navigationContainer, scrollText, storeListContainer, storeListScroller, walk);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Type 5: the store list's radio group (the caption slot), whose checked store the map's markers
    * follow.
    */
   public final RadioGroup getTitleAlt() {
      // Returns the same caption slot as getItemGroup.
      return (RadioGroup) this.caption;
   }

   @Override
   public final View getRoot() {
      // Types 0, 1, 2, 4 and 5 all keep a ConstraintLayout root and 3 a CoordinatorLayout; every
      // other value, such as the 6 set by the RedeemPointsRewardItem constructor, takes the
      // default branch.
      switch (this.layoutType) {
         case 0:
            return (ConstraintLayout) this.root;
         case 1:
            return (ConstraintLayout) this.root;
         case 2:
            return (ConstraintLayout) this.root;
         case 3:
            return (CoordinatorLayout) this.root;
         case 4:
            return (ConstraintLayout) this.root;
         case 5:
            return (ConstraintLayout) this.root;
         default:
            return (RedeemPointsRewardItem) this.root;
      }
   }

   /** The camera preview of the barcode scanning layout (id viewFinder), kept in footer. */
   public final View getViewFinder() {
      // The returned view depends on layoutType: in type 5 the footer slot holds the walk radio
      // button instead of the preview.
      return this.footer;
   }

   /** Type 1's views by their ids in fragment_barcode_scanning. */
   public final TextView getActionButton() {
      // Reads the text slot; type 5 puts scroll_text there, so on that type this returns a
      // different view.
      return (TextView) this.text;
   }

   public final View getBoxContainer() {
      return this.container;
   }

   /**
    * Valid on type 1 only; in type 5 extra is the NestedScrollView and the cast throws.
    */
   public final Button getDismiss() {
      return (Button) this.extra;
   }

   public final ImageView getIcon() {
      return (ImageView) this.image;
   }

   public final ImageView getImageView() {
      return (ImageView) this.content;
   }

   public final TextView getInfoSubtitle() {
      return (TextView) this.subtitle;
   }

   public final TextView getInfoTitle() {
      return (TextView) this.title;
   }

   /**
    * caption holds the library title view in type 1 but the store radio group in type 5, where
    * this cast would throw.
    */
   public final TextView getTitleView() {
      return (TextView) this.caption;
   }

   /** Type 5: the drive/walk radio group (navigationContainer), kept in title. */
   public final RadioGroup getTravelModeGroup() {
      // On type 1 the title slot is infoTitle, a TextView, so the cast throws there.
      return (RadioGroup) this.title;
   }

   /** Type 5: the radio group of the listed items (storeListContainer), kept in caption. */
   public final RadioGroup getItemGroup() {
      return (RadioGroup) this.caption;
   }

   /**
    * Builds type 1 for inflateBarcodeScanning, with the PreviewView in footer.
    */
   public ModalBinding(ConstraintLayout root, TextView text, LinearLayout container, Button extra, ImageView image,
         ImageView content, TextView subtitle, TextView title, TextView caption, PreviewView footer) {
      this.layoutType = 1;
      this.root = root;
      this.text = text;
      this.container = container;
      this.extra = extra;
      this.image = image;
      this.content = content;
      this.subtitle = subtitle;
      this.title = title;
      this.caption = caption;
      this.footer = footer;
   }

   /**
    * Builds type 6 with a RedeemPointsRewardItem root, which getRoot returns from its default
    * branch.
    */
   public ModalBinding(RedeemPointsRewardItem root, TextView text, ImageView image, ImageView content,
         ImageView container, View extra, TextView subtitle, LinearLayout footer, TextView title, TextView caption) {
      this.layoutType = 6;
      this.root = root;
      this.text = text;
      this.image = image;
      this.content = content;
      this.container = container;
      this.extra = extra;
      this.subtitle = subtitle;
      this.footer = footer;
      this.title = title;
      this.caption = caption;
   }

   /**
    * Builds type 3 with a CoordinatorLayout root; content keeps the nested MapOverlayBinding and
    * the map itself sits in title as a MapView.
    */
   public ModalBinding(CoordinatorLayout root, FrameLayout image, MapOverlayBinding content, RadioButton container,
         RelativeLayout subtitle, MapView title, Button caption, RadioGroup extra, TextView text, RadioButton footer) {
      this.layoutType = 3;
      this.root = root;
      this.image = image;
      this.content = content;
      this.container = container;
      this.subtitle = subtitle;
      this.title = title;
      this.caption = caption;
      this.extra = extra;
      this.text = text;
      this.footer = footer;
   }

   /**
    * Builds type 5 for inflateMapList; unlike type 3, the map is a CustomMapView in container and
    * the two radio groups sit in title and caption.
    */
   public ModalBinding(ConstraintLayout root, RadioButton image, RelativeLayout content, CustomMapView container,
         Button subtitle, RadioGroup title, TextView text, RadioGroup caption, NestedScrollView extra,
         RadioButton footer) {
      this.layoutType = 5;
      this.root = root;
      this.image = image;
      this.content = content;
      this.container = container;
      this.subtitle = subtitle;
      this.title = title;
      this.text = text;
      this.caption = caption;
      this.extra = extra;
      this.footer = footer;
   }

   /**
    * Builds type 2; extra keeps a nested SectionBinding, which is why that slot is declared
    * Object.
    */
   public ModalBinding(ConstraintLayout root, TextView text, Button content, Button container, LinearLayout title,
         LinearLayout caption, SectionBinding extra, TextView subtitle, ImageView image, LinearLayout footer) {
      this.layoutType = 2;
      this.root = root;
      this.text = text;
      this.content = content;
      this.container = container;
      this.title = title;
      this.caption = caption;
      this.extra = extra;
      this.subtitle = subtitle;
      this.image = image;
      this.footer = footer;
   }
}
