package app.inbox

suspend fun removeNotification(viewModel: LoginViewModel, id: String) {

    viewModel.repository.api.deletePushNotification(id)

    val list = viewModel.notifications.value?.let { ArrayList(it) }
    // Works on a copy, and notifications is updated only when something was removed.
    list?.removeIf { NotificationIdFilter(id, 0)(it) as Boolean }?.let { if (it) viewModel.notifications.postValue(list) }
    // A null list passes null here.
    viewModel.emptyVisibility.postValue(list?.isEmpty())
}
