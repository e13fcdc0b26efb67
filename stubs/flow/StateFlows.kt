// Stands in for kotlinx.coroutines' state flow factory (MutableStateFlow(value)) under a renamed name.
package flow

import kotlinx.coroutines.flow.MutableStateFlow

object StateFlows {
    fun create(value: Any?): MutableStateFlow<Any?> = MutableStateFlow(value)
}
