package app.registration

import app.background.ReproTask

/**
 * A feature's handler of a fetched features response (MultiTaskLambda kind 27): its repro task,
 * told the feature's current repro settings, and the step that refreshes the feature once the
 * response is applied.
 */
class RegistrationHandler(val reproTask: Lazy<ReproTask>, private val refreshStep: Runnable) {
    companion object {
        @JvmStatic
        fun refresh(handler: RegistrationHandler) = handler.refreshStep.run()
    }
}
