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

val LazyRowScope.intervals: MutableIntervalList<Any?>
    get() = (this as LazyListIntervalContent).intervals as MutableIntervalList<Any?>
