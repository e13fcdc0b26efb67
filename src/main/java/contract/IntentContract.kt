/*
 * Abstract contract with the same three methods as ActivityResultContract: subclasses build the
 * launch Intent and parse the result, and getSynchronousResult returns null unless overridden.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): O


    open fun getSynchronousResult(context: Context, input: I): ActivityResultContract.SynchronousResult<O>? = null
}
