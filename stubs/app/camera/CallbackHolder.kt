// Stands in for camera2 interop's camera control under a renamed name: its active flag, a session
// update waiting for it to become active, the camera control it updates, its executor and the
// completer of the update in flight (FlagTask 0 and DispatchTask 0 run its steps).
package app.camera

class CallbackHolder(@JvmField val control: Any?, @JvmField val executor: Any?) {
    @JvmField var isActive = false
    @JvmField var pendingUpdate = false
    @JvmField var completer: Any? = null
}
