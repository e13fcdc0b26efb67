// Stand in for Compose runtime's state (a derived state, a remembered updated value) under the names
// the decompiled code gives it, as type aliases.
package app.state

typealias ComputedState = androidx.compose.runtime.State<*>

typealias MutableStateHolder = androidx.compose.runtime.State<*>
