package app.inbox

suspend fun removeNotification(viewModel: LoginViewModel, id: String) {

    viewModel.repository.api.deleteNotification(id)

    val list = viewModel.notificationList.value?.let { ArrayList(it) }
    // Works on a copy, and notificationList is updated only when something was removed.
    list?.removeIf { NotificationIdFilter(id, 0)(it) as Boolean }?.let { if (it) viewModel.notificationList.j(list) }
    // A null list passes null here.
    viewModel.emptyFlag.j(list?.isEmpty())
}
