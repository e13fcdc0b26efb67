// Stands in for Guava's function (a value in, a value out) as the code names it.
package app.functions

typealias ResultFunction = com.google.common.base.Function<Any?, Any?>
