// Stands in for Compose foundation's lazy layout key index of the nearest range (internal to the
// library) under the name the decompiled code gives it, as a type alias.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.keys

internal typealias RangeKeyIndex = androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
