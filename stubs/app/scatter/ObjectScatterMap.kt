// Stands in for Compose runtime's scope map under a renamed package: its map of keys to scopes, androidx.collection's
// mutable scatter map (its slots, keys, values and control bytes are the library's own).
package app.scatter

import androidx.collection.MutableScatterMap

typealias ObjectScatterMap = MutableScatterMap<Any, Any>
