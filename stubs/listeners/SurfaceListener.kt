// Stands in for CameraX view's listener told that the surface it handed to a request is no longer in use
// (PreviewViewImplementation.OnSurfaceNotInUseListener, package-private in the library).
package listeners

fun interface SurfaceListener {
    fun onSurfaceNotInUse()

    /** The implementation's notify step, as the decompiled code names it: tells the listener. */
    fun finish() = onSurfaceNotInUse()
}
