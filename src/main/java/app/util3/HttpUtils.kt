/*
 * Provides an HTTP method check and a null-tolerant string formatter. The formatter substitutes %s
 * placeholders in order and never throws from an argument's toString. lenientFormat first converts
 * every argument through lenientToString, then walks the template, then lists any leftover
 * arguments in brackets.
 */
package app.util3

import java.util.logging.Level
import java.util.logging.Logger

object HttpUtils {
    @JvmStatic
    fun isNonGetMethod(method: String): Boolean = method != "GET" && method != "HEAD"

    // The arguments are replaced in place by their string forms.
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun lenientFormat(template: String, vararg args: Any?): String {
        for (i in args.indices) {
            (args as Array<Any?>)[i] = lenientToString(args[i])
        }

        // The capacity reserves 16 characters per argument as an estimate, and the builder grows
        // if needed.
        val builder = StringBuilder(template.length + 16 * args.size)

        var i = 0
        var j = 0

        // Template "a %s b %s" with args 1, 2, 3 gives "a 1 b 2 [3]". With only the arg 1 it gives
        // "a 1 b %s", since unmatched placeholders are copied literally.
        while (j < args.size && i < template.length) {
            val placeholderStart = template.indexOf("%s", i)

            if (placeholderStart == -1) break

            builder.append(template, i, placeholderStart).append(args[j])

            ++j
            i = placeholderStart + 2
        }

        builder.append(template, i, template.length)

        if (j < args.size) {
            builder.append(" [").append(args[j++])
            while (j < args.size) builder.append(", ").append(args[j++])
            builder.append(']')
        }

        return builder.toString()
    }

    private fun lenientToString(obj: Any?): String = when (obj) {
        null -> "null"
        else -> try {
            obj.toString()
        } catch (e: Exception) {
            // The fallback uses the class name and identity hash, so it avoids a second call into
            // the toString that failed.
            val objectToString = obj.javaClass.name + '@' + Integer.toHexString(
                System.identityHashCode(obj)
            )
            Logger.getLogger("com.google.common.base.Strings").logp(
                Level.WARNING,
                "com.google.common.base.Strings",
                "lenientToString",
                "Exception during lenientFormat for $objectToString",
                e
            )
            "<$objectToString threw ${e.javaClass.name}>"
        }
    }
}
