package app.tasks2

import com.instabug.library.internal.video.InternalAutoScreenRecorderHelper

/** The auto screen recording: the SDK library's recorder, started once the setting is on. */
class ScreenRecordingController private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): InternalAutoScreenRecorderHelper = InternalAutoScreenRecorderHelper.getInstance()

        @JvmStatic
        fun initialize() {
            getInstance().start()
        }
    }
}
