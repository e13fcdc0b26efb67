package app.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.NetworkDataSource
import com.torlarel.app.inbox.models.Notification

/** The inbox: its messages, and whether the list is empty. */
class LoginViewModel(val repository: NetworkDataSource) : ViewModel() {

    val notifications = MutableLiveData<List<Notification>>()

    val emptyVisibility = MutableLiveData<Boolean?>()

    suspend fun deleteNotification(id: String) = removeNotification(this, id)
}
