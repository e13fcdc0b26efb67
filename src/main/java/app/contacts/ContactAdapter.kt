/*
 * Shows contact rows in a RecyclerView through ListAdapter, so the list is diffed against the
 * shared DIFF_CALLBACK and every submitted item must be a ContactData. onCreateViewHolder inflates
 * the row layout and checks that the logo, name and number child views exist. It then wraps the
 * row in an ItemOptionBinding held by a ContactViewHolder together with the adapter's listener.
 * onBindViewHolder loads the avatar into the logo with Glide, sets the name, and routes row clicks
 * to the holder's listener.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.binding.ItemOptionBinding
import app.views.ViewFinder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.paytronix.parkers.R

/**
 * Adapter for displaying a list of contacts in a RecyclerView.
 *
 * @param listener Dispatcher for handling item click interactions.
 * @property DIFF_CALLBACK A custom DiffUtil.ItemCallback to optimize the update of list items.
 */
 class ContactAdapter(val listener: ContactClickListener) :
    ListAdapter<Any, ContactViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Type 0 treats two items with the same contactId as one item, and data-class equality
         * decides whether it must be rebound.
         */
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        val layout = view as LinearLayout
        // Holds the ID of the view being checked, so the exception below names the first absent
        // one.
        var missingId = R.id.logo
        val logo = ViewFinder.findChildViewById<ShapeableImageView>(view, R.id.logo)
        if (logo != null) {
            missingId = R.id.name
            val name = ViewFinder.findChildViewById<TextView>(view, R.id.name)
            if (name != null) {
                missingId = R.id.number
                if (ViewFinder.findChildViewById<TextView>(view, R.id.number) != null) {
                    // The same LinearLayout is passed as both root and container; the number view
                    // is only required to exist and is not kept in the binding.
                    val binding = ItemOptionBinding(layout, layout, logo, name, 6)
                    return ContactViewHolder(
                        binding,
                        listener
                    )
                }
            }
        }
        // For example, if the logo exists but the name does not, missingId is still R.id.name and
        // the message names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        // Any item that is not a ContactData throws ClassCastException here.
        val item = getItem(position) as ContactData

        val cd = holder.binding

        // The request is tied to the row view, and the placeholder is shown until the avatar
        // loads.
        Glide.with(holder.itemView)
            .load(item.avatar)
            .placeholder(holder.itemView.resources.getDrawable(R.drawable.default_profile, null))
            .into(cd.logo as ShapeableImageView)

        (cd.container as LinearLayout).clipToOutline = true
        (cd.name as TextView).text = item.name

        (cd.root as LinearLayout).setOnClickListener {
            // Each bind installs a new listener that captures the item at this position, so a
            // recycled row reports its current contact.
            holder.listener.handleRequest(item)
        }
    }
}
