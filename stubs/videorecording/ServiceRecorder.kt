// Stands in for the SDK library's screen recorder as its recording service holds it (a private field of a
// package-private class there), read as the decompiled code reads it: its file's path, and its release. The app
// can't reach the library's own recorder, so a service shows none here; the library releases it as the service stops.
package videorecording

import com.instabug.bug.internal.video.ScreenRecordingService

class ServiceRecorder(val filePath: String?) {
    fun release() {}
}

val ScreenRecordingService.c: ServiceRecorder? get() = null
