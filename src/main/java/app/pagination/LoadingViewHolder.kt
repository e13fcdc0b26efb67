package app.pagination

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.paytronix.parkers.R

/** The loading row at the end of a paged list; loadingText is null when its layout has no text. */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val loadingText: TextView? = view.findViewById(R.id.loadingText)
}
