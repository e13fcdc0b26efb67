package reflection

import java.lang.reflect.Type

/** Holds a type, as parsers read it. */
interface TypeHolder {
    fun getType(): Type
}
