package requests

import java.lang.reflect.Type

/** Gives the type that a response is read as. */
interface TypeHolder {
    fun getType(): Type
}
