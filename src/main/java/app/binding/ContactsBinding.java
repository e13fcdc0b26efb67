/*
 * Binds the contacts screen only through inflate, which inflates fragment_contacts, attaches it
 * when asked and hands the root to the private constructor. That constructor resolves every child
 * view by id before the binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;

/**
 * The contacts screen (fragment_contacts): the search bar under its title, the permission prompt
 * (permissionLayout is the same view as enableContainer, searchBar the same binding as input), and
 * the contact list with its empty text and loader.
 */
public final class ContactsBinding implements RootViewBinding {
   public final LinearLayout root;
   public final LinearLayout searchContainer;
   public final TextView searchTitle;
   public final InputBarBinding input;
   public final InputBarBinding searchBar;
   public final LinearLayout enableContainer;
   public final LinearLayout permissionLayout;
   public final Button enableButton;
   public final RecyclerView recyclerView;
   public final TextView emptyView;
   public final ProgressBar loader;

   /**
    * requireViewById throws IllegalArgumentException when an id is missing, and the root cast
    * throws ClassCastException unless the layout's root is a LinearLayout, so a changed layout
    * fails here rather than later with a null view.
    */
   private ContactsBinding(View view) {
      root = (LinearLayout) view;
      searchContainer = ViewCompat.requireViewById(view, R.id.searchContainer);
      searchTitle = ViewCompat.requireViewById(view, R.id.searchTitle);
      input = new InputBarBinding(ViewCompat.requireViewById(view, R.id.input));
      searchBar = input;
      enableContainer = ViewCompat.requireViewById(view, R.id.enableContainer);
      permissionLayout = enableContainer;
      enableButton = ViewCompat.requireViewById(view, R.id.enableButton);
      recyclerView = ViewCompat.requireViewById(view, R.id.recyclerView);
      emptyView = ViewCompat.requireViewById(view, R.id.emptyView);
      loader = ViewCompat.requireViewById(view, R.id.loader);
   }

   public static ContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating against parent without attaching gives the view parent's layout params, and the
      // view is added below only when attachToParent is true, so parent must be non-null in that
      // case.
      View view = inflater.inflate(R.layout.fragment_contacts, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return new ContactsBinding(view);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
