package app.discounts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject

/** A row of a card's features list; bind shows it from the card's sections. */
abstract class FeatureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: JsonObject?)
}
