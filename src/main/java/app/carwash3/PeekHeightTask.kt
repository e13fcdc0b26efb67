/*
 * Sizes the bottom sheet from the coordinator's measured height, so it should run after layout;
 * with a 1000 px coordinator and peekRatio 0.3, max height is 800 and peek height 300.
 */
package app.carwash3

import com.google.android.material.bottomsheet.BottomSheetBehavior

class PeekHeightTask(
    val bottomSheetBehavior: BottomSheetBehavior<*>,
    val fragment: StoreListMapFragment,
    val peekRatio: Double
) : Runnable {

    override fun run() {
        bottomSheetBehavior.maxHeight = (fragment.binding.coordinator.height * 0.8).toInt()
        bottomSheetBehavior.setPeekHeight((fragment.binding.coordinator.height * peekRatio).toInt())

    }
}
