// Stands in for CameraX's extendable builder (androidx.camera.core.ExtendableBuilder) under a renamed package
// and name: the mutable config that a builder's options are set on.
package camera

import androidx.camera.core.impl.a0_2

interface ConfigProvider {
    fun getImplConfig(): a0_2
}
