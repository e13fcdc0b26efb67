// Stands in for the block a handler dispatcher posts for a delay (a library class under an obfuscated
// name), as a type alias of Runnable.
package h3

typealias y_2 = Runnable
