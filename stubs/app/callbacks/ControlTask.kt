// Stands in for the camera library's future resolvers under one renamed class; kind 26 runs the
// camera control's session update on its executor and completes with the update's number.
package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.cameracore.Controller

class ControlTask(private val target: Any?, val kind: Int) : CallbackToFutureAdapter.Resolver<Long> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Long>): Any {
        val control = target as Controller
        control.executor.execute { completer.set(control.updateSessionConfigSynchronous()) }
        return "updateSessionConfigAsync"
    }
}
