// The concurrent-futures library's completer under a renamed name, for casts without a type argument.
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias ResultCompleter = CallbackToFutureAdapter.Completer<Any?>
