// Stands in for Compose runtime's composable lambda (ComposableLambdaImpl, internal to the library)
// as decompiled code builds one: its key, its block and whether it is tracked.
package app.composeruntime

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

fun ComposableBlock(key: Int, block: Any, tracked: Boolean): ComposableLambda =
    composableLambdaInstance(key, tracked, block)
