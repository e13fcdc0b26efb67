package app.layout

import com.google.common.collect.Ordering

object ComparisonOptions {
    /** Values in their natural order; reverse() gives the descending one. */
    @JvmField
    val valueOrder: Ordering<Comparable<*>> = Ordering.natural()
}
