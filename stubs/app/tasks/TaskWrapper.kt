// Stands in for the SDK library's screenshot capture made from a capture request (instacapture.o.a,
// obfuscated) under the name decompiled code gives it.
package app.tasks

import com.instabug.library.screenshot.instacapture.o
import com.instabug.library.screenshot.instacapture.p

object TaskWrapper {
    @JvmStatic
    fun wrap(request: p): o = o.a(request)
}
