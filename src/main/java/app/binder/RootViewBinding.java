package app.binder;

import androidx.viewbinding.ViewBinding;

/** A hand-written view binding: getRoot gives the root view of the layout it holds. */
public interface RootViewBinding extends ViewBinding {
}
