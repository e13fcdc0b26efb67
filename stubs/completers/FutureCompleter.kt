// A surface output's event listener (androidx.core's consumer of CameraX's surface output events) under
// the name the output's close request gives it, as a type alias.
package completers

typealias FutureCompleter = androidx.core.util.Consumer<androidx.camera.core.SurfaceOutput.Event>
