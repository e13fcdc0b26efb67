@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
@file:OptIn(ExperimentalFoundationApi::class)
// Stands in for Compose foundation's lazy list content (LazyListIntervalContent, internal to the
// library) as a decompiled lazy row's item block names it: the row's scope, and its interval list,
// to which each items() call adds one interval.
package app.compose2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.MutableIntervalList

typealias LazyRowScope = LazyListScope

/** The scope's interval list, as its items() calls add to it. */
class RowIntervals(private val list: MutableIntervalList<Any?>) {
    fun addInterval(size: Int, value: Any?) = list.addInterval(size, value)
}

val LazyRowScope.intervals: RowIntervals
    get() = RowIntervals((this as LazyListIntervalContent).intervals as MutableIntervalList<Any?>)
