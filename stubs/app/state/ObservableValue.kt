// Stands in for Compose runtime's state of a Boolean, its mutable state built with a mutation
// policy, and the structural-equality policy, as the code names them.
package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

typealias ObservableValue = State<Boolean>

object States {
    fun mutable(value: Boolean, policy: SnapshotMutationPolicy<Boolean>): MutableState<Boolean> = mutableStateOf(value, policy)
}

object StatePolicies {
    val DEFAULT: SnapshotMutationPolicy<Boolean> = structuralEqualityPolicy()
}
