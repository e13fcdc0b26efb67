/*
 * Holds the views of several unrelated layouts in one class: each constructor fixes layoutType and
 * drops that layout's views into a shared set of slots, and the named getters cast a slot back to
 * the widget type it holds in one particular layout. bind matches an existing view tree to type 0,
 * and inflateInputItem inflates item_modal_input_item into type 3. Both look up each required
 * child by id through ViewFinder in a fixed order and throw on the first one that is absent,
 * naming it. No getter checks layoutType, so callers must know which type they hold before using a
 * type-specific getter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

public final class InputModalBinding implements RootViewBinding {
   // Selects which layout this binding holds; the remaining fields are shared slots.
   public final int layoutType;
   /**
    * In type 3 this slot holds the layout's root LinearLayout, which is why getRoot reads it for
    * that type; in type 0 it holds filterContainer.
    */
   public final View container;
   /**
    * The root view for types 0 to 2, but in type 3 it holds the amount field, so code that needs
    * the root of any type should call getRoot instead of reading this field.
    */
   public final View root;
   public final View frame;
   public final View image;
   public final View control;
   /**
    * Declared as Object because type 0 stores a nested ItemViewBinding here rather than a view;
    * types 1 to 3 store a ListView or an image view.
    */
   public final Object content;
   /**
    * Typed TextView because every constructor fills it with a text view: filterText in type 0 and
    * the label view in type 3.
    */
   public final TextView label;
   public final View section;
   /**
    * Declared as Object: it holds a TabLayout in type 0, a nested FeedContentBinding in type 1, and
    * an image view in types 2 and 3.
    */
   public final Object accessory;
   /**
    * In type 0 bind fills it from the title id of the library's R class; in type 3 it holds
    * sub_text.
    */
   public final TextView text;
   /**
    * Declared as Object: it holds a FrameLayout in types 0 and 2, a FeedLayoutBinding in type 1,
    * and a TextView in type 3.
    */
   public final Object extra;
   public final View divider;
   /**
    * Holds the toggle SwitchCompat in type 3, the view found under the id view in type 0, and a
    * PlayerView in type 2.
    */
   public final View trailingView;

   /**
    * Builds type 3. The root slot receives the AutoCompleteTextView while the actual root
    * LinearLayout goes into container; getRoot's default branch relies on that placement.
    */
   public InputModalBinding(LinearLayout container, AutoCompleteTextView root, TextInputLayout frame,
         TextInputEditText image, TextInputLayout control, AppCompatImageView content, TextView label,
         LinearLayout section, AppCompatImageView accessory, TextView text, TextView extra, LinearLayout divider,
         SwitchCompat trailingView) {
      this.layoutType = 3;
      this.container = container;
      this.root = root;
      this.frame = frame;
      this.image = image;
      this.control = control;
      this.content = content;
      this.label = label;
      this.section = section;
      this.accessory = accessory;
      this.text = text;
      this.extra = extra;
      this.divider = divider;
      this.trailingView = trailingView;
   }

   /**
    * Matches an existing view tree to type 0. id is reassigned before every lookup, so when one
    * returns null the throw below reports exactly that id; for example, a tree lacking filterIcon
    * fails with the filterIcon name after constraintLayout3 and filterContainer were found.
    * guideline and linearLayout3 must exist but are not kept, and the root itself is cast to
    * ConstraintLayout only at construction.
    */
   public static InputModalBinding bind(View view) {
      int id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildById(view, R.id.constraintLayout3);
      if (constraintLayout3 != null) {
         id = R.id.filterContainer;
         LinearLayout filterContainer = (LinearLayout) ViewFinder.findChildById(view, R.id.filterContainer);
         if (filterContainer != null) {
            id = R.id.filterIcon;
            ImageView filterIcon = (ImageView) ViewFinder.findChildById(view, R.id.filterIcon);
            if (filterIcon != null) {
               id = R.id.filterListContainer;
               LinearLayout filterListContainer = (LinearLayout) ViewFinder.findChildById(view, R.id.filterListContainer);
               if (filterListContainer != null) {
                  id = R.id.filterText;
                  TextView filterText = (TextView) ViewFinder.findChildById(view, R.id.filterText);
                  if (filterText != null) {
                     id = R.id.guideline;
                     if ((Guideline) ViewFinder.findChildById(view, R.id.guideline) != null) {
                        id = R.id.linearLayout3;
                        if ((ConstraintLayout) ViewFinder.findChildById(view, R.id.linearLayout3) != null) {
                           id = R.id.progressBar;
                           ProgressBar progressBar = (ProgressBar) ViewFinder.findChildById(view, R.id.progressBar);
                           if (progressBar != null) {
                              id = R.id.storeListContainer;
                              View storeListView = ViewFinder.findChildById(view, R.id.storeListContainer);
                              if (storeListView != null) {
                                 // The store list is bound as a nested ItemViewBinding through
                                 // bindContainer, which throws with its own missing id before
                                 // store_tabs is looked up, so a failure at this step names a
                                 // child of storeListContainer rather than an id of this layout.
                                 ItemViewBinding storeList = ItemViewBinding.bindContainer(storeListView);
                                 id = R.id.store_tabs;
                                 TabLayout storeTabs = (TabLayout) ViewFinder.findChildById(view, R.id.store_tabs);
                                 if (storeTabs != null) {
                                    id = R.id.store_tabs_container;
                                    FrameLayout storeTabsContainer = (FrameLayout) ViewFinder.findChildById(view,
                                          R.id.store_tabs_container);
                                    if (storeTabsContainer != null) {
                                       // This id comes from the library's R class rather than the
                                       // app's, so the layout must contain a view carrying that
                                       // library id.
                                       id = com.instabug.all.R.id.title;
                                       TextView title = (TextView) ViewFinder.findChildById(view,
                                             com.instabug.all.R.id.title);
                                       if (title != null) {
                                          id = R.id.verticalSeparator;
                                          View verticalSeparator = ViewFinder.findChildById(view, R.id.verticalSeparator);
                                          if (verticalSeparator != null) {
                                             id = R.id.view;
                                             View lineView = ViewFinder.findChildById(view, R.id.view);
                                             if (lineView != null) {
                                                // Argument order follows the type 0 constructor, not
                                                // the lookup order: filterContainer lands in
                                                // container, filterIcon in image,
                                                // filterListContainer in section, progressBar in
                                                // control and the title view in text.
                                                return new InputModalBinding((ConstraintLayout) view, constraintLayout3,
                                                      filterContainer, filterIcon, filterListContainer, filterText,
                                                      progressBar, storeList, storeTabs, storeTabsContainer, title,
                                                      verticalSeparator, lineView);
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
               }
            }
         }
      }

      // Reached only after some lookup returned null; getResourceName turns the last assigned id
      // into its full package:type/entry name for the exception message.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Inflates item_modal_input_item with attachToRoot false, so parent only supplies layout params
    * and the caller decides when to add getRoot() to a container. The same fail-fast lookup chain
    * as bind follows and ends in the type 3 constructor.
    */
   public static InputModalBinding inflateInputItem(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_modal_input_item, parent, false);
      int id = R.id.amount;
      AutoCompleteTextView amount = (AutoCompleteTextView) ViewFinder.findChildById(view, R.id.amount);
      if (amount != null) {
         id = R.id.amountContainer;
         TextInputLayout amountContainer = (TextInputLayout) ViewFinder.findChildById(view, R.id.amountContainer);
         if (amountContainer != null) {
            id = R.id.code;
            TextInputEditText code = (TextInputEditText) ViewFinder.findChildById(view, R.id.code);
            if (code != null) {
               id = R.id.codeContainer;
               TextInputLayout codeContainer = (TextInputLayout) ViewFinder.findChildById(view, R.id.codeContainer);
               if (codeContainer != null) {
                  id = com.instabug.all.R.id.icon;
                  AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildById(view, com.instabug.all.R.id.icon);
                  if (icon != null) {
                     // The inflated root must be a LinearLayout; it becomes the container slot
                     // that getRoot returns for type 3.
                     LinearLayout rootLayout = (LinearLayout) view;
                     id = R.id.label;
                     TextView label = (TextView) ViewFinder.findChildById(view, R.id.label);
                     if (label != null) {
                        id = R.id.subHeaderContainer;
                        LinearLayout subHeaderContainer = (LinearLayout) ViewFinder.findChildById(view, R.id.subHeaderContainer);
                        if (subHeaderContainer != null) {
                           id = R.id.sub_icon;
                           AppCompatImageView subIcon = (AppCompatImageView) ViewFinder.findChildById(view, R.id.sub_icon);
                           if (subIcon != null) {
                              id = R.id.sub_text;
                              TextView subText = (TextView) ViewFinder.findChildById(view, R.id.sub_text);
                              if (subText != null) {
                                 id = R.id.subject;
                                 TextView subject = (TextView) ViewFinder.findChildById(view, R.id.subject);
                                 if (subject != null) {
                                    id = R.id.textContainer;
                                    LinearLayout textContainer = (LinearLayout) ViewFinder.findChildById(view, R.id.textContainer);
                                    if (textContainer != null) {
                                       id = R.id.toggleButton;
                                       SwitchCompat toggleButton = (SwitchCompat) ViewFinder.findChildById(view,
                                             R.id.toggleButton);
                                       if (toggleButton != null) {
                                          // Type 3 mapping: amountContainer goes to frame
                                          // (getSelectLayout), codeContainer to control
                                          // (getTextLayout), textContainer to divider
                                          // (getSeparator), sub_text to text and subject to extra.
                                          return new InputModalBinding(rootLayout, amount, amountContainer, code,
                                                codeContainer, icon, label, subHeaderContainer, subIcon, subText,
                                                subject, textContainer, toggleButton);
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
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      // The switch picks which slot holds the root: types 0 to 2 keep it in root, and every other
      // value falls to container. Since the fields are final and the four constructors set only 0
      // to 3, the default branch serves type 3 alone. The casts only narrow the static type and
      // throw ClassCastException if the slot holds another class.
      switch (this.layoutType) {
         case 0:
            return (ConstraintLayout) this.root;
         case 1:
            return (ConstraintLayout) this.root;
         case 2:
            return (ConstraintLayout) this.root;
         default:
            return (LinearLayout) this.container;
      }
   }

   /**
    * Builds type 0; content takes the nested ItemViewBinding of the store list and accessory the
    * TabLayout, read back through getListLayout and getTabs.
    */
   public InputModalBinding(ConstraintLayout root, ConstraintLayout frame, LinearLayout container, ImageView image,
         LinearLayout section, TextView label, ProgressBar control, ItemViewBinding content, TabLayout accessory,
         FrameLayout extra, TextView text, View divider, View trailingView) {
      this.layoutType = 0;
      this.root = root;
      this.frame = frame;
      this.container = container;
      this.image = image;
      this.section = section;
      this.label = label;
      this.control = control;
      this.content = content;
      this.accessory = accessory;
      this.extra = extra;
      this.text = text;
      this.divider = divider;
      this.trailingView = trailingView;
   }

   /**
    * Builds type 2: root is the ConstraintLayout that getRoot returns, frame and container hold
    * buttons, control an EditText, content and accessory image views, and trailingView a
    * PlayerView.
    */
   public InputModalBinding(ConstraintLayout root, ImageView image, TextView label, Button frame, Button container,
         ImageView section, EditText control, ImageView content, ImageView accessory, FrameLayout extra,
         TextView text, TextView divider, PlayerView trailingView) {
      this.layoutType = 2;
      this.root = root;
      this.image = image;
      this.label = label;
      this.frame = frame;
      this.container = container;
      this.section = section;
      this.control = control;
      this.content = content;
      this.accessory = accessory;
      this.extra = extra;
      this.text = text;
      this.divider = divider;
      this.trailingView = trailingView;
   }

   /**
    * Builds type 1; content holds a ListView and divider a SwipeRefreshLayout, while accessory and
    * extra hold nested FeedContentBinding and FeedLayoutBinding objects, which is why those two
    * slots are declared as Object.
    */
   public InputModalBinding(ConstraintLayout root, Button frame, Button section, Button image, Button control,
         LinearLayout container, ListView content, FeedContentBinding accessory, FeedLayoutBinding extra,
         SwipeRefreshLayout divider, TextView label, TextView text, TextView trailingView) {
      this.layoutType = 1;
      this.root = root;
      this.frame = frame;
      this.section = section;
      this.image = image;
      this.control = control;
      this.container = container;
      this.content = content;
      this.accessory = accessory;
      this.extra = extra;
      this.divider = divider;
      this.label = label;
      this.text = text;
      this.trailingView = trailingView;
   }

   /** Type 0 (the store map's bottom sheet) under the names its screen uses. */
   public final ConstraintLayout getSheet() {
      // Same object as getRoot for types 0 to 2, but it does not look at layoutType, so on a type
      // 3 binding the cast throws because root holds the amount field.
      return (ConstraintLayout) this.root;
   }

   /**
    * Reads container, which is filterContainer in type 0; on type 3 the same slot is the root
    * LinearLayout, so the cast succeeds but returns a different view.
    */
   public final LinearLayout getFilterContainer() {
      return (LinearLayout) this.container;
   }

   /** Type 0: the row the filter chip groups go in. */
   public final LinearLayout getFilterList() {
      return (LinearLayout) this.section;
   }

   /**
    * Returns the nested binding built by bindContainer, through which the loader and the
    * RecyclerView under storeListContainer are reached.
    */
   public final ItemViewBinding getListLayout() {
      return (ItemViewBinding) this.content;
   }

   public final TabLayout getTabs() {
      return (TabLayout) this.accessory;
   }

   public final FrameLayout getTabsContainer() {
      return (FrameLayout) this.extra;
   }

   /**
    * In type 0 control holds the ProgressBar; in type 3 the same slot is a TextInputLayout, so the
    * cast would throw there.
    */
   public final ProgressBar getProgressBar() {
      return (ProgressBar) this.control;
   }

   /**
    * Returns the text slot, filled in type 0 from the library title id; on type 3 it returns
    * sub_text instead.
    */
   public final TextView getLocationLabel() {
      return this.text;
   }

   /**
    * Returns the image slot, which bind fills from filterIcon.
    */
   public final ImageView getLocationButton() {
      return (ImageView) this.image;
   }

   /** Type 3 (a dialog's input item) under the names its holder uses. */
   public final TextInputLayout getTextLayout() {
      // Returns codeContainer as placed by inflateInputItem.
      return (TextInputLayout) this.control;
   }

   /**
    * Returns amountContainer, the layout around the amount AutoCompleteTextView.
    */
   public final TextInputLayout getSelectLayout() {
      return (TextInputLayout) this.frame;
   }

   /**
    * textContainer is stored in the divider slot; in type 0 that slot holds an arbitrary View, so
    * the cast holds only for type 3.
    */
   public final LinearLayout getSeparator() {
      return (LinearLayout) this.divider;
   }

   /**
    * Same text slot as getLocationLabel, so it returns sub_text in type 3 and the title view in
    * type 0.
    */
   public final TextView getTitleText() {
      return this.text;
   }

   /**
    * Returns the content slot as an ImageView, which in type 3 is the icon view; in type 0 content
    * is an ItemViewBinding and the cast would throw.
    */
   public final ImageView getStoreList() {
      return (ImageView) this.content;
   }

   /**
    * Returns the image slot uncast, so it works for every type: filterIcon in type 0 and the code
    * TextInputEditText in type 3.
    */
   public final Object getFilterIcon() {
      return this.image;
   }
}
