package app.binding;

import android.view.View;

import app.binder.RootViewBinding;

/** Binding of a modal's nested section, held in ModalBinding's extra slot (type 2). */
public final class SectionBinding implements RootViewBinding {
   public final View root;

   public SectionBinding(View root) {
      this.root = root;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
