package app.discounts

import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedContentBinding
import tasks.ContentAdapter

/** An option row of an option box, held with the adapter that shows it. */
class ContentAdapterOwner(val adapter: ContentAdapter, val binding: FeedContentBinding) :
    RecyclerView.ViewHolder(binding.root)
