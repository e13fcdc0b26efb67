/*
 * Collects the toolbar's twelve child views once so callers need no repeated lookups. inflate
 * builds rt_toolbar_new detached, optionally adds it to parent and hands it to bind. bind resolves
 * every id in IDS and passes the array to the private constructor. The constructor reads that
 * array by position, so IDS's order and the field assignments must stay in step.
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
import com.torlarel.app.customView.RTToolbarNew;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/** Binding of rt_toolbar_new: the toolbar view itself (its root) and its icons, bubbles and titles. */
public final class RtToolbarNewBinding implements RootViewBinding {
   /**
    * Position matters: index 0 is headerImage, 6 is title and 11 is rightTextBubble, matching the
    * constructor's views[i] reads.
    */
   private static final int[] IDS = {R.id.headerImage, R.id.leftContainer, R.id.leftIcon, R.id.leftImageBubble,
         R.id.leftTextBubble, R.id.titleContainer, R.id.title, R.id.subtitle, R.id.rightContainer, R.id.rightIcon,
         R.id.rightImageBubble, R.id.rightTextBubble};

   public final RTToolbarNew toolbar;
   public final ImageView headerImage;
   public final FrameLayout leftContainer;
   public final ImageView leftIcon;
   public final TextView leftImageBubble;
   public final TextView leftTextBubble;
   public final LinearLayout titleContainer;
   public final TextView title;
   public final TextView subtitle;
   public final FrameLayout rightContainer;
   public final ImageView rightIcon;
   public final TextView rightImageBubble;
   public final TextView rightTextBubble;

   private RtToolbarNewBinding(RTToolbarNew toolbar, View[] views) {
      this.toolbar = toolbar;
      this.headerImage = (ImageView) views[0];
      this.leftContainer = (FrameLayout) views[1];
      this.leftIcon = (ImageView) views[2];
      this.leftImageBubble = (TextView) views[3];
      this.leftTextBubble = (TextView) views[4];
      this.titleContainer = (LinearLayout) views[5];
      this.title = (TextView) views[6];
      this.subtitle = (TextView) views[7];
      this.rightContainer = (FrameLayout) views[8];
      this.rightIcon = (ImageView) views[9];
      this.rightImageBubble = (TextView) views[10];
      this.rightTextBubble = (TextView) views[11];
   }

   /** Binds a toolbar view; it must be the RTToolbarNew with all its children. */
   public static RtToolbarNewBinding bind(View view) {
      // Stops at the first id not found and throws NullPointerException naming that id's resource
      // name, so no binding is built with a missing child.
      View[] views = new View[IDS.length];
      for (int i = 0; i < IDS.length; i++) {
         views[i] = ViewFinder.findChildViewById(view, IDS[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(IDS[i])));
         }
      }
      // The cast needs the given view itself to be an RTToolbarNew; any other root throws
      // ClassCastException, and only after every child was found.
      return new RtToolbarNewBinding((RTToolbarNew) view, views);
   }

   public static RtToolbarNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating detached and adding afterwards still uses parent's layout params, and it returns
      // the toolbar rather than parent. With attachToParent true, parent must not be null.
      View root = inflater.inflate(R.layout.rt_toolbar_new, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public final RTToolbarNew getRoot() {
      return this.toolbar;
   }
}
