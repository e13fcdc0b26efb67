package app.contacts

import android.view.View
import android.widget.AdapterView

/** A tap on a row of the phone-number dialog hands that number to the dialog's listener and closes the dialog. */
class ListItemClickListener(private val dialog: PhoneNumberListDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dialog.numbers?.getOrNull(position)?.let { dialog.listener?.onItemClick(it) }
        dialog.dismiss()
    }
}
