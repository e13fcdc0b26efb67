package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding of a modal's text button row (item_text_button): an icon, a label and a subject under
 * it. The whole row is the button.
 */
public final class FilterToolbar implements RootViewBinding {
   public final LinearLayout root;
   public final ImageView icon;
   public final TextView label;
   public final TextView subject;

   public FilterToolbar(LinearLayout root, ImageView icon, TextView label, TextView subject) {
      this.root = root;
      this.icon = icon;
      this.label = label;
      this.subject = subject;
   }

   /** Inflates the row without attaching it; parent only supplies layout params. */
   public static FilterToolbar inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.item_text_button, parent, false);
      int id = R.id.icon;
      ImageView icon = ViewFinder.findChildViewById(view, id);
      if (icon != null) {
         id = R.id.label;
         TextView label = ViewFinder.findChildViewById(view, id);
         if (label != null) {
            id = R.id.subject;
            TextView subject = ViewFinder.findChildViewById(view, id);
            if (subject != null) {
               return new FilterToolbar((LinearLayout) view, icon, label, subject);
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
