package app.binding;

import android.view.View;

import app.binder.RootViewBinding;

/** Binding of the overlay over a modal's map, held in ModalBinding's content slot (type 3). */
public final class MapOverlayBinding implements RootViewBinding {
   public final View root;

   public MapOverlayBinding(View root) {
      this.root = root;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
