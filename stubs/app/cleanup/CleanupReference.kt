// Stands in for ML Kit's cleaner's phantom reference (private to the library): an object's entry in
// the registry's live references, with the action run once the object is gone.
package app.cleanup

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

class CleanupReference(
    referent: Any,
    queue: ReferenceQueue<Any>,
    private val references: MutableSet<CleanupReference>,
    private val action: Runnable,
) : PhantomReference<Any>(referent, queue) {
    /** Leaves the live references and runs the action; a second call finds it gone and does nothing. */
    fun clean() {
        if (references.remove(this)) {
            action.run()
        }
    }
}
