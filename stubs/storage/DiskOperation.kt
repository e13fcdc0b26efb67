// Stands in for the SDK library's disk operation as the code names it (an operation run on an input,
// giving its result; the served library's interface also has an asynchronous form the code does not have).
package storage

interface DiskOperation {
    fun execute(input: Any?): Any?
}
