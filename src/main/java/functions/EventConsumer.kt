/*
 * Takes one event of any type, or null. As a fun interface, it accepts a lambda.
 */
package functions

fun interface EventConsumer {
    fun accept(event: Any?)
}
