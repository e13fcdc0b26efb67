// Stands in for Compose UI text's fixed Boolean state (private to the library) as the code names it.
package app.values

import androidx.compose.runtime.State

class ConstantValue(override val value: Boolean) : State<Boolean>
