// Stands in for CameraX's observable (androidx.camera.core.impl.Observable) under an obfuscated name:
// observers added with the executor they are told on (q) and removed (h).
package androidx.camera.core.impl

import java.util.concurrent.Executor

interface e0_2 {
    fun h(observer: d0_2?)

    fun q(executor: Executor?, observer: d0_2?)
}
