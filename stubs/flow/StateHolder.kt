// Stands in for kotlinx.coroutines' mutable state flow (kotlinx.coroutines.flow.MutableStateFlow) under a
// renamed name, as a type alias.
package flow

typealias StateHolder = kotlinx.coroutines.flow.MutableStateFlow<Any?>
