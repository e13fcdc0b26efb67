/*
 * Inflates the filters screen and keeps its views: inflate passes the detached LinearLayout root
 * to the constructor, which looks up the six children once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;

/** Binding of the store filters screen: close and clear, the store number, the filter sections and apply. */
public final class StoreFiltersBinding implements RootViewBinding {
   public final LinearLayout root;
   public final View close;
   public final View clear;
   public final EditText storeNumberInput;
   public final TextView storeFilterText;
   public final LinearLayout sectionContainer;
   public final View count;

   /**
    * findViewById returns null instead of throwing when an id is absent, so a field is null if the
    * layout lacks its id. close, clear and count are kept as plain Views.
    */
   private StoreFiltersBinding(LinearLayout root) {
      this.root = root;
      this.close = root.findViewById(R.id.close);
      this.clear = root.findViewById(R.id.clear);
      this.storeNumberInput = root.findViewById(R.id.storeNumberInput);
      this.storeFilterText = root.findViewById(R.id.storeFilterText);
      this.sectionContainer = root.findViewById(R.id.sectionContainer);
      this.count = root.findViewById(R.id.count);
   }

   public static StoreFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // The cast needs fragment_store_filters's root to be a LinearLayout, and attaching is left
      // to the caller.
      return new StoreFiltersBinding((LinearLayout) inflater.inflate(R.layout.fragment_store_filters, parent, false));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
