// Stands in for camera2's implementation config (androidx.camera.camera2.impl.Camera2ImplConfig, whose
// constructor the code calls with a kind) under a renamed package: the options of a built config.
package cameraconfig

import androidx.camera.core.impl.Config

class ConfigWrapper(config: Config, @JvmField val kind: Int) : Config by config
