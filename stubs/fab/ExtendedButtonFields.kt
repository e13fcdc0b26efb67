// Material's extended floating action button keeps the size it was laid out with and its extended
// paddings in private fields; R8 renamed them N0 (original width), O0 (original height), H0 (extended
// padding start) and G0 (extended padding end). These read them, as the button's extended size does.
package fab

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

private fun ExtendedFloatingActionButton.intField(name: String): Int {
    val field = ExtendedFloatingActionButton::class.java.getDeclaredField(name)
    field.isAccessible = true
    return field.getInt(this)
}

val ExtendedFloatingActionButton.N0: Int
    get() = intField("originalWidth")

val ExtendedFloatingActionButton.O0: Int
    get() = intField("originalHeight")

val ExtendedFloatingActionButton.H0: Int
    get() = intField("extendedPaddingStart")

val ExtendedFloatingActionButton.G0: Int
    get() = intField("extendedPaddingEnd")
