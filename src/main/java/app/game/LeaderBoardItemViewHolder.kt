/*
 * Holds a leaderboard row's three text views, its background drawable and the user's position
 * taken when the holder was made.
 */
package app.game

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppConfig2
import com.paytronix.parkers.R

class LeaderBoardItemViewHolder(
    itemView: View,
    val userPosition: Int
) :
    RecyclerView.ViewHolder(itemView) {
    val itemNumber: TextView
    val content: TextView
    val points: TextView
    val background: GradientDrawable?

    init {

        itemNumber = itemView.findViewById<TextView>(R.id.item_number)!!
        content = itemView.findViewById<TextView>(com.instabug.all.R.id.content)!!
        points = itemView.findViewById<TextView>(R.id.points)!!
        // mutate() lets stroke changes affect only this row's drawable, not a state shared with
        // other rows. A background of another drawable type throws ClassCastException. The
        // primary-colour stroke stays until onBindViewHolder sets the row's own stroke.
        background = itemView.getBackground().mutate() as GradientDrawable?
        background?.setStroke(2, Color.parseColor(AppConfig2.primaryColor))
    }


}
