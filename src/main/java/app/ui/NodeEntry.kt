package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** A current semantics node as the content-capture check reads it. */
interface NodeEntry {
    val node: Node

    interface Node {
        val id: Int
        val config: Config
    }

    /** A node's semantics properties: iterated as entries, read by key through [props]. */
    interface Config : Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>> {
        val props: Map<SemanticsPropertyKey<*>, Any?>
    }
}
