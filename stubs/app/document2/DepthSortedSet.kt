// Stands in for Compose UI's depth-sorted set of layout nodes (library-internal) under a renamed name
// (kind as the code builds it): nodes ordered by depth, shallowest first, then by identity.
package app.document2

import java.util.TreeSet

class DepthSortedSet(@JvmField val kind: Int) {
    @JvmField
    val entries = TreeSet<RegistrationEntry>(
        compareBy<RegistrationEntry> { it.depth }.thenBy { System.identityHashCode(it) }
    )

    fun add(node: RegistrationEntry) {
        entries.add(node)
    }
}
