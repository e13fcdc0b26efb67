// Stands in for kotlinx.coroutines' map transform under a renamed name, as a type alias.
package mapping

typealias ValueMapper = suspend (Any?) -> Any?
