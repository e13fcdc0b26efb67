// Stands in for Compose runtime's set of one key's scopes in its scope map, under a renamed package: a mutable
// scatter set that an instance check can name (the library's is generic).
package app.scatter

import androidx.collection.MutableScatterSet

class MutableSetBox {
    private val scopes = MutableScatterSet<Any>()

    fun add(scope: Any): Boolean = scopes.add(scope)

    fun remove(scope: Any): Boolean = scopes.remove(scope)

    fun isEmpty(): Boolean = scopes.isEmpty()
}
