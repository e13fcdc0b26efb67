// Stands in for a library task's result listener (library-private): its value, or its failure status.
package listeners

interface ResultListener {
    fun onResult(value: Any?)

    fun onFailure(status: Int)
}
