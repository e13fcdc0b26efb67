package app.inbox

import kotlinx.coroutines.CoroutineScope

/** Scrolling to the end of the inbox: the page after the messages already listed. */
class InboxPageLoader(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadNotifications(viewModel.notifications.value?.size ?: 0)
    }
}
