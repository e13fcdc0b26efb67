/*
 * One-method converter from input to output; the store's entry pickers implement it.
 */
package app.clips.files

fun interface Mapper<I, O> {
    fun invoke(input: I): O
}
