// Stands in for a library task's failure delivery (library-private): the status given to the listener on its executor.
package failures

import listeners.ResultListener

class FailureDelivery(private val listener: ResultListener, private val status: Int, private val kind: Int) : Runnable {
    override fun run() = listener.onFailure(status)
}
