// The SDK core's feature states under a renamed name: a feature's state stored by its key ("BUG_REPORTING", ...).
package reporting

import com.instabug.library.Feature
import com.instabug.library.core.InstabugCore

object FeatureStateStore {
    @JvmStatic
    fun getInstance(): FeatureStateStore = this

    fun put(key: String, state: Feature.State) {
        InstabugCore.setFeatureState(key, state)
    }
}
