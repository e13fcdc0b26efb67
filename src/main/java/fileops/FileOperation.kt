package fileops

/**
 * A step applied to the files of a session before they are used; mode 1 is the passthrough, which
 * hands its input on unchanged.
 */
class FileOperation(val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = input
}
