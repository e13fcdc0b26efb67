package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.customView.CollapsibleToolbar;
import com.torlarel.app.customView.RTToolbar;
import com.torlarel.app.customView.RTToolbarNew;
import com.torlarel.app.listItem.RewardStatsItem;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding of the feed screen (type 0, fragment_discount_list) and of a screen's toolbar slot (type
 * 1, bound from the slot's view, which is all it holds). The feed's header is a collapsing motion
 * layout holding the toolbar, the reward stats and the store header; below the app bar sit the
 * tabs, the pull-to-refresh list and the footer button, over them the floating button and the
 * animations. Fields a type does not have stay null.
 */
public final class DiscountListBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   /** Type 1: the toolbar slot. */
   public final RTToolbar toolbar;
   public final AppBarLayout appBar;
   public final MotionHeader motionHeader;
   /** The location row and the collapsing header; content is the same binding. */
   public final Content feedContent;
   public final Content content;
   public final ImageView back;
   public final FrameLayout tabsContainer;
   public final TabLayout tabLayout;
   public final TextView header;
   public final LinearLayout listContainer;
   /** swipeRefresh is the same view. */
   public final SwipeRefreshLayout swipeRefreshLayout;
   public final SwipeRefreshLayout swipeRefresh;
   public final RecyclerView recyclerView;
   public final FrameLayout footerContainer;
   public final Button footerButton;
   public final LottieAnimationView animation;
   /** floatingButton is the same view. */
   public final ExtendedFloatingActionButton fab;
   public final ExtendedFloatingActionButton floatingButton;
   public final FrameLayout clickBlockContainer;
   public final LottieAnimationView fullScreenAnimation;

   private DiscountListBinding(RTToolbar toolbar) {
      this.layoutType = 1;
      this.root = toolbar;
      this.toolbar = toolbar;
      this.appBar = null;
      this.motionHeader = null;
      this.feedContent = null;
      this.content = null;
      this.back = null;
      this.tabsContainer = null;
      this.tabLayout = null;
      this.header = null;
      this.listContainer = null;
      this.swipeRefreshLayout = null;
      this.swipeRefresh = null;
      this.recyclerView = null;
      this.footerContainer = null;
      this.footerButton = null;
      this.animation = null;
      this.fab = null;
      this.floatingButton = null;
      this.clickBlockContainer = null;
      this.fullScreenAnimation = null;
   }

   private DiscountListBinding(CoordinatorLayout root) {
      this.layoutType = 0;
      this.root = root;
      this.toolbar = null;
      this.appBar = find(root, R.id.appBar);
      CollapsibleToolbar collapsible = find(root, R.id.motionHeader);
      this.motionHeader = new MotionHeader(collapsible);
      this.feedContent = new Content(new LocationHeader(find(root, R.id.locationView)), collapsible);
      this.content = feedContent;
      this.back = find(root, R.id.back);
      this.tabsContainer = find(root, R.id.tabsContainer);
      this.tabLayout = find(root, R.id.tabLayout);
      this.header = find(root, R.id.header);
      this.listContainer = find(root, R.id.listContainer);
      this.swipeRefreshLayout = find(root, R.id.swipeRefreshLayout);
      this.swipeRefresh = swipeRefreshLayout;
      this.recyclerView = find(root, R.id.recyclerView);
      this.footerContainer = find(root, R.id.footerContainer);
      this.footerButton = find(root, R.id.footerButton);
      this.animation = find(root, R.id.animation);
      this.fab = find(root, R.id.fab);
      this.floatingButton = fab;
      this.clickBlockContainer = find(root, R.id.clickBlockContainer);
      this.fullScreenAnimation = find(root, R.id.fullScreenAnimation);
   }

   /** Finds the view with this id below parent; a missing one throws with its resource name. */
   private static <T extends View> T find(View parent, int id) {
      T view = ViewFinder.findChildViewById(parent, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
      }
      return view;
   }

   public static DiscountListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_discount_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new DiscountListBinding((CoordinatorLayout) root);
   }

   /** Binds a screen's toolbar slot (type 1). */
   public static DiscountListBinding bind(View toolbar) {
      return new DiscountListBinding((RTToolbar) toolbar);
   }

   @Override
   public View getRoot() {
      return root;
   }

   /** The collapsing header: the toolbar, the reward stats and the store's header row (sdv). */
   public static final class MotionHeader {
      public final CollapsibleToolbar motionHeader;
      public final ToolBar toolBar;
      public final Label label;
      public final Sdv sdv;

      MotionHeader(CollapsibleToolbar motionHeader) {
         this.motionHeader = motionHeader;
         this.toolBar = new ToolBar(find(motionHeader, R.id.toolBar));
         this.label = new Label(find(motionHeader, R.id.label));
         this.sdv = new Sdv(find(motionHeader, R.id.sdv));
      }
   }

   public static final class ToolBar {
      public final RTToolbarNew rtToolbar;

      ToolBar(RTToolbarNew rtToolbar) {
         this.rtToolbar = rtToolbar;
      }
   }

   public static final class Label {
      public final FrameLayout root;
      public final RewardStatsItem rewardStatsItem;

      Label(FrameLayout root) {
         this.root = root;
         this.rewardStatsItem = find(root, R.id.rewardStatsItem);
      }
   }

   /** The store's header row: its icons, title, subtitle, location and info texts. */
   public static final class Sdv {
      public final LinearLayout container;
      public final ImageView leftIcon;
      public final TextView titleText;
      public final TextView subtitleText;
      public final TextView locationText;
      public final TextView infoText;
      public final ImageView rightIcon;

      Sdv(LinearLayout container) {
         this.container = container;
         this.leftIcon = find(container, R.id.leftIcon);
         this.titleText = find(container, R.id.titleText);
         this.subtitleText = find(container, R.id.subtitleText);
         this.locationText = find(container, R.id.locationText);
         this.infoText = find(container, R.id.infoText);
         this.rightIcon = find(container, R.id.rightIcon);
      }
   }

   public static final class Content {
      public final LocationHeader feedLayout;
      public final CollapsibleToolbar collapsibleToolbar;

      Content(LocationHeader feedLayout, CollapsibleToolbar collapsibleToolbar) {
         this.feedLayout = feedLayout;
         this.collapsibleToolbar = collapsibleToolbar;
      }
   }

   /** The location row under the header: the store's star, address, a dot and its open state. */
   public static final class LocationHeader {
      /** container is the same view. */
      public final LinearLayout locationView;
      public final LinearLayout container;
      public final ImageView starIcon;
      public final TextView addressText;
      public final View dot;
      public final TextView status;

      LocationHeader(LinearLayout locationView) {
         this.locationView = locationView;
         this.container = locationView;
         this.starIcon = find(locationView, R.id.starIcon);
         this.addressText = find(locationView, R.id.addressText);
         this.dot = find(locationView, R.id.dot);
         this.status = find(locationView, R.id.status);
      }
   }
}
