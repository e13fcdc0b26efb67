// Stands in for a library task's result (library-private): its status (0 is success) and value.
package results

class TaskResult(val status: Int, val value: Any?)
