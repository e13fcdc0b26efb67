// Stands in for CameraX's config under an obfuscated name, as a camera2 implementation config's
// builder copies one: g(matcher) hands each of its camera2 capture-request options (Camera2ImplConfig's
// id stem) to the matcher.
package androidx.camera.core.impl

import androidx.camera.camera2.impl.Camera2ImplConfig

class J_2(private val config: Config) : Config by config {
    fun g(matcher: Config.OptionMatcher) = config.findOptions(Camera2ImplConfig.CAPTURE_REQUEST_ID_STEM, matcher)
}
