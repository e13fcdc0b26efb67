// Stands in for the SDK library's screenshot capturer (instacapture.f, obfuscated, the one its core
// service locator holds) under the name decompiled code gives it: a submitted capture is taken.
package app.screenshot

import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.screenshot.instacapture.f
import com.instabug.library.screenshot.instacapture.o

class ScreenshotCoordinator(private val capturer: f) {
    fun submit(capture: o) = capturer.a(capture)

    companion object {
        @JvmStatic
        val instance: ScreenshotCoordinator
            get() = ScreenshotCoordinator(CoreServiceLocator.screenshotCapture)
    }
}
