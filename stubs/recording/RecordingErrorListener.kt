// Stands in for the bug library's screen recorder error listener (library-private): told to stop the recording on an error.
package recording

interface RecordingErrorListener {
    fun stopRecording(p0: Throwable)
}
