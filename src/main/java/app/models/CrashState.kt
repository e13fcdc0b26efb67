package app.models

import android.net.Uri

/** A crash's state file (the device state when it happened), kept on disk until the crash is gone. */
class CrashState(@JvmField val stateUri: Uri?)
