package app.inbox

import kotlinx.coroutines.CoroutineScope

/** The inbox's first load: the first page of messages. */
class CustomLambda(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotifications(0)
    }
}
