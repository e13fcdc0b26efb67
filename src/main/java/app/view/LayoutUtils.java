package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutUtils {
   private LayoutUtils() {
   }

   /** Inflates layout with the inflater of anchor's context, into parent if attach. */
   public static View inflate(View anchor, int layout, ViewGroup parent, boolean attach) {
      return LayoutInflater.from(anchor.getContext()).inflate(layout, parent, attach);
   }
}
