package app.slider;

import androidx.annotation.NonNull;

import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem;

import app.binder.RootViewBinding;

/** Binding of a horizontal slider (type 1, the redeem list's picker): the slider is its root. */
public final class SliderBinding implements RootViewBinding {
   public final int layoutType;
   public final HorizontalSliderItem item;

   public SliderBinding(HorizontalSliderItem item, int layoutType) {
      this.item = item;
      this.layoutType = layoutType;
   }

   public HorizontalSliderItem getSliderItem() {
      return item;
   }

   @NonNull
   @Override
   public HorizontalSliderItem getRoot() {
      return item;
   }
}
