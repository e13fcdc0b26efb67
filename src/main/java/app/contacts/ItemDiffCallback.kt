package app.contacts

import androidx.recyclerview.widget.DiffUtil
import com.torlarel.app.inbox.models.Notification
import com.torlarel.app.store.models.Place

/**
 * Implements a basic DiffUtil.ItemCallback to determine item equality.
 *
 * [type] selects the compared items: 0 for contacts, 1 for notifications, any other value for places.
 */
 class ItemDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Identity is the id alone. The casts throw ClassCastException if the list holds a type other
     * than the one selected by type.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as ContactData).contactId == (newItem as ContactData).contactId
            1 -> (oldItem as Notification).id == (newItem as Notification).id
            else -> (oldItem as Place).id == (newItem as Place).id
        }
    }

    /**
     * Relies on equals; for ContactData, a data class, every field is compared.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (type) {
            0 -> (oldItem as ContactData) == newItem as ContactData
            1 -> (oldItem as Notification) == newItem as Notification
            else -> (oldItem as Place) == newItem as Place
        }
    }
}
