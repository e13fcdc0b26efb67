package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for several layouts with a root and up to three views, kept in the slots firstView,
 * secondView and thirdView. The named getters give a slot under the name one layout's callers use:
 * type 0 the game pager, tabs and tabs container; type 3 the share mail and text buttons and title;
 * type 6 a contact row's container, logo and name; type 10 an option row's heading, icon and subject;
 * type 11 the inbox list in its swipe-refresh root. In the feed, type 5 is a carousel (list, title and
 * view-all link), type 11 a status action card (button, fine print and subject), type 7 the footer
 * (left icon, right icon and title) and type 4 a barcode row (its placeholder's binding, tabs and pager).
 */
public final class ItemOptionBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   public final View firstView;
   public final View secondView;
   public final View thirdView;
   /** Type 4: the placeholder's binding that stands in the first slot. */
   public final Object primaryBinding;

   public ItemOptionBinding(View root, View firstView, View secondView, View thirdView, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.firstView = firstView;
      this.secondView = secondView;
      this.thirdView = thirdView;
      this.primaryBinding = null;
   }

   /** A row whose first slot is a nested binding (type 4, the barcode row's placeholder). */
   public ItemOptionBinding(View root, RootViewBinding primaryBinding, View secondView, View thirdView, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.firstView = null;
      this.secondView = secondView;
      this.thirdView = thirdView;
      this.primaryBinding = primaryBinding;
   }

   /** Inflates the inbox list (type 11): the list and the text shown when it is empty. */
   public static ItemOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.fragment_inbox, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      RecyclerView recyclerView = ViewFinder.findChildViewById(view, R.id.recyclerView);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recyclerView)));
      }
      TextView tvEmpty = ViewFinder.findChildViewById(view, R.id.tvEmpty);
      if (tvEmpty == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvEmpty)));
      }
      return new ItemOptionBinding((SwipeRefreshLayout) view, recyclerView, view, tvEmpty, 11);
   }

   public RecyclerView getRecycler() {
      return (RecyclerView) firstView;
   }

   public TextView getTitle() {
      return (TextView) secondView;
   }

   public TextView getLink() {
      return (TextView) thirdView;
   }

   /** The first view, or in type 4 the nested binding; callers cast it by type. */
   public Object getPrimary() {
      return primaryBinding != null ? primaryBinding : firstView;
   }

   public View getSecondary() {
      return secondView;
   }

   public View getContent() {
      return thirdView;
   }

   public View getPager() {
      return firstView;
   }

   public View getTabs() {
      return secondView;
   }

   public View getTabsContainer() {
      return thirdView;
   }

   public View getMailButton() {
      return firstView;
   }

   public View getTextButton() {
      return secondView;
   }

   public View getTitleText() {
      return thirdView;
   }

   public View getContainer() {
      return firstView;
   }

   public View getLogo() {
      return secondView;
   }

   public View getName() {
      return thirdView;
   }

   public ImageView getIcon() {
      return (ImageView) secondView;
   }

   public RecyclerView getRecyclerView() {
      return (RecyclerView) firstView;
   }

   public SwipeRefreshLayout getSwipeRefresh() {
      return (SwipeRefreshLayout) secondView;
   }

   /** The inbox's "no messages" text (type 11). */
   public TextView getTvEmpty() {
      return (TextView) thirdView;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
