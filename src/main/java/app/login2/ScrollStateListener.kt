/*
 * On every scroll change, marks the container as selected while the view finder can still scroll
 * up, that is, while it is not at its top. Both variants behave the same way.
 */
package app.login2

import app.binding.ModalBinding

class ScrollStateListener(
    private val binding: ModalBinding,
    private val variant: Int
) : android.view.View.OnScrollChangeListener {
    override fun onScrollChange(
        v: android.view.View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when (variant) {
            0 -> {
                // A direction of -1 asks about scrolling toward the top.
                val canScrollUp = binding.viewFinder.canScrollVertically(-1)
                binding.container.isSelected = canScrollUp
            }
            else -> {
                binding.container.isSelected = binding.viewFinder.canScrollVertically(-1)
            }
        }
    }
}
