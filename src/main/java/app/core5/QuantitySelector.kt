package app.core5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.torlarel.app.ordering.models.Quantity

/** The order item's quantity section, composed into [composer] as the quantity picker's restart lambda calls it. */
@Suppress("UNCHECKED_CAST")
fun QuantitySelector(quantity: Quantity?, count: Int, onQuantityChange: (Int) -> Unit, composer: Composer, changed: Int) {
    val section: @Composable () -> Unit = { QuantitySection(quantity, count, onQuantityChange) }
    (section as (Composer, Int) -> Unit).invoke(composer, changed)
}
