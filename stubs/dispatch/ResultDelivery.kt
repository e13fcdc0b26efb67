// Stands in for a library task's result delivery (library-private): the value given to the listener on its executor.
package dispatch

import listeners.ResultListener

class ResultDelivery(private val kind: Int, private val listener: ResultListener, private val value: Any?, private val flag: Boolean) : Runnable {
    override fun run() = listener.onResult(value)
}
