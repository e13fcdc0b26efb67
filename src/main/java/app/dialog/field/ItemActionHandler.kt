package app.dialog.field

import android.view.View
import com.torlarel.app.dialog.Field

/**
 * A modal row of [holder] tapped ([kind] 0 an option row, 1 a text row, 2 an input row): the route
 * that its field's content opens, through the feed page, as the row's itemized buttons do.
 */
class ItemActionHandler(val holder: DialogFieldViewHolder, val field: Field, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.clickHandler?.navigateToRoute(field.content)
    }
}
