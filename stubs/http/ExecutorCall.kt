// Retrofit's call that delivers its callbacks on an executor (package-private in the library): the
// wrapped call and the executor.
package http

import java.util.concurrent.Executor
import retrofit2.Call

class ExecutorCall(@JvmField val callbackExecutor: Executor, @JvmField val delegate: Call<Any?>) : Call<Any?> by delegate
