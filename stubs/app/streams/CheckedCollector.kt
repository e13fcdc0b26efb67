// Stands in for kotlinx.coroutines' safe collector (internal to the library) as the code names it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.streams

internal typealias CheckedCollector = kotlinx.coroutines.flow.internal.SafeCollector<Any?>
