package app.contacts

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOptionBinding

/**
 * ViewHolder class for displaying contact information in a RecyclerView.
 *
 * @property binding View binding for the [ItemOptionBinding], used to access UI elements directly.
 * @property listener Dispatcher for handling item click and other interactions.
 */
 class ContactViewHolder(
    val binding: ItemOptionBinding,
    val listener: ContactClickListener
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
