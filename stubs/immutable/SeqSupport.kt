// Guava's collection helpers under a renamed name: the non-negative size check (package-private in
// the library) and a list's lazily transformed view.
package immutable

import com.google.common.base.Function
import com.google.common.collect.Lists

object SeqSupport {
    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
        return value
    }

    @JvmStatic
    fun <F, T> transform(list: List<F>, function: Function<in F, out T>): List<T> = Lists.transform(list, function)
}
