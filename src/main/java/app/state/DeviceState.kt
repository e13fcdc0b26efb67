package app.state

import android.content.Context
import com.instabug.library.model.State

object DeviceState {
    /** The device and app state at the time of an incident, as the SDK library builds it. */
    @JvmStatic
    fun create(context: Context): State = State.Builder(context).build(true)
}
