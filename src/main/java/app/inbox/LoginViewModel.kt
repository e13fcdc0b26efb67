package app.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkDataSource
import app.network.SuccessResponse
import com.torlarel.app.inbox.models.Notification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The inbox: its messages page by page, the unread count, and whether the list is empty. */
class LoginViewModel(val repository: NetworkDataSource) : ViewModel() {

    val notifications = MutableLiveData<List<Notification>>()

    val emptyVisibility = MutableLiveData<Boolean?>()

    val loading = MutableLiveData<Boolean>()

    val refreshing = MutableLiveData<Boolean>()

    val messageCount = MutableLiveData<Int>()

    val scrollPositionData = MutableLiveData<Int>()

    fun fetchNotifications(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(block = block)
    }

    /**
     * Loads the page of messages that starts at start; 0 replaces the list, any other start adds
     * to it. A failed call leaves the list as it was.
     */
    suspend fun loadNotifications(start: Int) {
        val response = repository.api.getPushNotifications(PAGE_SIZE, start)
        if (response is SuccessResponse) {
            val page = response.body.data
            val list = (if (start == 0) emptyList() else notifications.value.orEmpty()) +
                page?.notifications.orEmpty()
            notifications.value = list
            emptyVisibility.value = list.isEmpty()
            page?.unreadCount?.let { messageCount.value = it }
        }
        loading.value = false
        refreshing.value = false
    }

    /** Loads the first page again; pulled shows the refresh spinner meanwhile. */
    fun refresh(pulled: Boolean) {
        refreshing.value = pulled
        viewModelScope.launch { loadNotifications(0) }
    }

    fun readNotification(id: String) {
        viewModelScope.launch { repository.api.updatePushNotificationRead(id, true) }
    }

    suspend fun deleteNotification(id: String) = removeNotification(this, id)

    companion object {
        const val PAGE_SIZE = 10
    }
}
