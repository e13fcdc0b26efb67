// Stands in for kotlinx.coroutines' takeWhile predicate under a renamed name, as a type alias.
package conditions

typealias ContinueCondition = suspend (Any?) -> Boolean
