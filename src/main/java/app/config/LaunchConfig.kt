package app.config

import androidx.profileinstaller.ProfileInstaller

/** What a launch reports its steps to: the profile installer's diagnostics. */
typealias LaunchConfig = ProfileInstaller.DiagnosticsCallback
