// Stands in for Material's app bar members that are private to the library, as FeatureHandler's insets
// listener names them: the last window insets the bar was given and its top inset (the status bar's
// height from those insets). They are the bar's own field and getter, reached through reflection.
package app.core3

import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

val AppBarLayout.topInset: Int
    get() = AppBarLayout::class.java.getDeclaredMethod("getTopInset").apply { isAccessible = true }.invoke(this) as Int
