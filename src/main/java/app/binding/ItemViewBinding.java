/*
 * Shares one small holder among many list-item and container layouts: every instance keeps a root
 * ViewGroup plus two slots, view and extra, and layoutType records which layout filled them. The
 * static bind and inflate factories each look up a layout's required children by id, throw a
 * NullPointerException naming the first missing one, and otherwise pass the root, two chosen
 * children and a fixed type number to the four-argument constructor. getRoot casts root back to
 * the class that type's layout uses, while the typed getters cast view or extra without checking
 * layoutType. Ids from the imported library R class appear unqualified, and the app's ids are
 * written with their full package.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.all.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlarel.app.customView.TagsView;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

public final class ItemViewBinding implements RootViewBinding {
   // Selects which layout this binding holds; the remaining fields are shared slots.
   public final int layoutType;
   /**
    * Declared ViewGroup so any layout's root fits; getRoot narrows it per type.
    */
   public final ViewGroup root;
   /**
    * First kept child: the loader in type 1, the icon in type 6, donut_progress in type 7, the
    * timer text in type 10, the item text in type 4.
    */
   public final View view;
   /**
    * Second kept child, declared Object; it holds the RecyclerView in type 1 and the email
    * TextInputEditText in type 0.
    */
   public final Object extra;

   /**
    * Used by every factory in this class; the caller chooses layoutType, and getRoot's cast for
    * that type must match the class of the root passed in.
    */
   public ItemViewBinding(ViewGroup root, View view, Object extra, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.view = view;
      this.extra = extra;
   }

   /**
    * Binds an existing list container as type 1: container and message must exist but are not
    * kept, leaving the loader in view and the RecyclerView in extra. InputModalBinding.bind calls
    * this for its storeListContainer, so a missing child here aborts that outer bind too.
    */
   public static ItemViewBinding bindContainer(View rootView) {
      int id = R.id.container;
      if ((FrameLayout) ViewFinder.findChildById(rootView, R.id.container) != null) {
         id = com.paytronix.parkers.R.id.loader;
         ProgressBar loader = (ProgressBar) ViewFinder.findChildById(rootView, com.paytronix.parkers.R.id.loader);
         if (loader != null) {
            id = R.id.message;
            if ((TextView) ViewFinder.findChildById(rootView, R.id.message) != null) {
               id = com.paytronix.parkers.R.id.recycler_view;
               RecyclerView recycler = (RecyclerView) ViewFinder.findChildById(rootView, com.paytronix.parkers.R.id.recycler_view);
               if (recycler != null) {
                  // The root itself must be a FrameLayout, matching getRoot's cast for type 1.
                  return new ItemViewBinding((FrameLayout) rootView, loader, recycler, 1);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ItemViewBinding bindIconText(View rootView) {
      int id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildById(rootView, R.id.icon);
      if (icon != null) {
         id = R.id.text;
         TextView text = (TextView) ViewFinder.findChildById(rootView, R.id.text);
         if (text != null) {
            // Type 6 keeps icon in view and text in extra; the root must be a LinearLayout to
            // match getRoot.
            return new ItemViewBinding((LinearLayout) rootView, icon, text, 6);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ItemViewBinding bindTags(View rootView) {
      // The root is cast before any lookup, so a root that is not a TagsView throws
      // ClassCastException before any missing-id check runs.
      TagsView tagsView = (TagsView) rootView;
      int id = com.paytronix.parkers.R.id.tv_timer;
      TextView timerText = (TextView) ViewFinder.findChildById(rootView, com.paytronix.parkers.R.id.tv_timer);
      if (timerText != null) {
         id = com.paytronix.parkers.R.id.tv_use;
         TextView useText = (TextView) ViewFinder.findChildById(rootView, com.paytronix.parkers.R.id.tv_use);
         if (useText != null) {
            // Type 10 has no case of its own in getRoot; it reaches the default branch, which
            // casts to TagsView.
            return new ItemViewBinding(tagsView, timerText, useText, 10);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ItemViewBinding inflateTimer(LayoutInflater inflater, ViewGroup parent) {
      // Inflated without attaching to parent; time_text must exist but is not kept, leaving
      // donut_progress in view and time_left in extra.
      View root = inflater.inflate(com.paytronix.parkers.R.layout.item_modal_timer, parent, false);
      int id = com.paytronix.parkers.R.id.donut_progress;
      CircularProgressBar donutProgress = (CircularProgressBar) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.donut_progress);
      if (donutProgress != null) {
         id = com.paytronix.parkers.R.id.time_left;
         TextView timeLeft = (TextView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.time_left);
         if (timeLeft != null) {
            id = com.paytronix.parkers.R.id.time_text;
            if ((TextView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.time_text) != null) {
               return new ItemViewBinding((ConstraintLayout) root, donutProgress, timeLeft, 7);
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ItemViewBinding inflateList(LayoutInflater inflater, View parent) {
      // parent arrives as a View and is cast to ViewGroup for inflate, so callers must pass a
      // ViewGroup. itemIcon and valueIcon must exist but are not kept, leaving item in view and
      // value in extra.
      View root = inflater.inflate(com.paytronix.parkers.R.layout.item_list, (ViewGroup) parent, false);
      int id = com.paytronix.parkers.R.id.item;
      TextView item = (TextView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.item);
      if (item != null) {
         id = com.paytronix.parkers.R.id.itemIcon;
         if ((ImageView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.itemIcon) != null) {
            id = com.paytronix.parkers.R.id.value;
            TextView value = (TextView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.value);
            if (value != null) {
               id = com.paytronix.parkers.R.id.valueIcon;
               if ((ImageView) ViewFinder.findChildById(root, com.paytronix.parkers.R.id.valueIcon) != null) {
                  return new ItemViewBinding((LinearLayout) root, item, value, 4);
               }
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      // Each case casts the shared root to the class of that type's layout; the cast only narrows
      // the declared ViewGroup and throws ClassCastException if a factory passed a root of another
      // class. Every value above 9, such as the 10 set by bindTags, returns through the TagsView
      // branch.
      switch (this.layoutType) {
         case 0:
            return (ConstraintLayout) this.root;
         case 1:
            return (FrameLayout) this.root;
         case 2:
            return (ConstraintLayout) this.root;
         case 3:
            return (LinearLayout) this.root;
         case 4:
            return (LinearLayout) this.root;
         case 5:
            return (ConstraintLayout) this.root;
         case 6:
            return (LinearLayout) this.root;
         case 7:
            return (ConstraintLayout) this.root;
         case 8:
            return (LinearLayout) this.root;
         case 9:
            return (CardView) this.root;
         default:
            return (TagsView) this.root;
      }
   }

   /** Type 0 (the send-receipt dialog): the email field's TextInputLayout, kept in view. */
   public final View getEmailLayout() {
      return this.view;
   }

   /** Type 0: the email field, kept in extra. */
   public final Object getEmailInput() {
      return this.extra;
   }

   /**
    * Builds type 0; of its seven arguments only root, the TextInputLayout and the
    * TextInputEditText are stored, in root, view and extra.
    */
   public ItemViewBinding(ConstraintLayout root, Button firstButton, Button secondButton, TextInputLayout view,
         TextInputEditText extra, TextView firstText, TextView secondText) {
      this.layoutType = 0;
      this.root = root;
      this.view = view;
      this.extra = extra;
   }

   /** Type 1 (a list container): its list. */
   public final RecyclerView getRecyclerView() {
      // Returns the extra slot as filled by bindContainer; on a type 0 binding extra is the email
      // field, so the cast would throw.
      return (RecyclerView) this.extra;
   }

   /** Type 3 (a tab container): its tab strip and its pager. */
   public final TabLayout getTabLayout() {
      // Cast without checking layoutType, so it holds only for a binding whose view slot is a
      // TabLayout; in type 1 that slot is the loader.
      return (TabLayout) this.view;
   }

   public final ViewPager2 getPager() {
      return (ViewPager2) this.extra;
   }
}
