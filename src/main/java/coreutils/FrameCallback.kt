package coreutils

import android.graphics.Bitmap

/** Gets a video's frame, or null when none could be read. */
interface FrameCallback {
    fun onFrame(frame: Bitmap?)
}
