// Stands in for ML Kit's cleaner (its reference queue and the references it still waits on are
// private to the library) under the code's names: the registry that SubtitleDecoderFactory's
// component builds, whose daemon thread runs each phantom reference's clean-up.
package app.cleanup

import java.lang.ref.ReferenceQueue
import java.util.Collections

class ReferenceStorage {
    /** Where a registered object's reference arrives once the object is unreachable. */
    @JvmField
    val referenceQueue = ReferenceQueue<Any>()

    /** The references not cleaned yet; the cleaner thread stops once none is left. */
    @JvmField
    val references: MutableSet<CleanupReference> = Collections.synchronizedSet(HashSet())
}
