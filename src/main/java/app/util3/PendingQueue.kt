package app.util3

import java.util.Collections

/** The SDK's requests that wait until they can be sent, in the order they were made. */
object PendingQueue {
    private val items: MutableList<Runnable> = Collections.synchronizedList(ArrayList())

    @JvmStatic
    fun getItems(): MutableList<Runnable> = items
}
