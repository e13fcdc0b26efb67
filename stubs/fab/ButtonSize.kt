// Material's extended floating action button size (package-private in the library): the width,
// height, start and end padding and layout params that an extend or shrink animates to.
package fab

import android.view.ViewGroup

interface ButtonSize {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}
