@file:OptIn(ExperimentalFoundationApi::class)

package app.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Pairs a content lambda with its slot. type is the content unchanged and key is always null.
 */
class SlotEntry(val content: Function1<*, *>, val slot: ComposableLambda) : LazyLayoutIntervalContent.Interval {

    override val type: (Int) -> Any? get() = content as (Int) -> Any?

    override val key: ((Int) -> Any)? get() = null
}
