package app.dialog.field

import android.text.Editable
import android.text.TextWatcher
import com.torlarel.app.dialog.Field

/**
 * Keeps what is typed in a modal row's field in the row's values, under the field's name: the
 * input item's code (kind 0) and a text field (kind 2) as typed, an input item's select (kind 1)
 * as the value of the option whose label was picked. A field without a name keeps nothing.
 */
class FragmentViewTracker(private val kind: Int, private val field: Field, private val holder: DialogFieldViewHolder) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val name = field.name ?: return
        val text = s?.toString().orEmpty()
        holder.dataToSend[name] = if (kind == 1) {
            field.content?.inputOptions?.find { it.label == text }?.value.toString()
        } else {
            text
        }
    }
}
