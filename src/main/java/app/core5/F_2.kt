package app.core5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** RequiredBadge (OrderItemComposablesKt) in its compiled form, called with the composer. */
object F_2 {
    @JvmStatic
    fun d(isRequired: Boolean, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { RequiredBadge(isRequired) }
        @Suppress("UNCHECKED_CAST")
        (content as Any as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
