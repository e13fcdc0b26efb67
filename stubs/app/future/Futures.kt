// Stands in for the SDK library's capture submission (library-private): a screenshot request made into the library's
// capture, whose source fails it by telling the request's callback.
package app.future

import com.instabug.library.screenshot.instacapture.o
import com.instabug.library.screenshot.instacapture.p

object Futures {
    class Submission(val capture: o) {
        val source = Source()

        inner class Source {
            fun fail(error: Throwable) = capture.b().onCapturingFailure(error)
        }
    }

    @JvmStatic
    fun submit(request: p): Submission = Submission(o.a(request))
}
