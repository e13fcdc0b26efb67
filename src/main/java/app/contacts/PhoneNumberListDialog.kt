/*
 * Shows a list of phone numbers in a bottom-sheet styled dialog and sends item taps to a
 * ListItemClickListener built around this dialog. The numbers come from the constructor, and a
 * null list is shown as an empty one.
 */
package app.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.torlarel.app.fragment.BaseDialogFragment
import com.paytronix.parkers.R
import com.paytronix.parkers.databinding.PhoneNumberListContainerBinding

/** A rotation or a restore builds the dialog again without its numbers, so it shows an empty list. */
class PhoneNumberListDialog(
    val numbers: List<String>? = null,
    val listener: ListItemClickHandler? = null
) :
    BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneNumberListContainerBinding

    /**
     * The style is set here, before onCreateView inflates the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = PhoneNumberListContainerBinding.bind(
            inflater.inflate(
                R.layout.phone_number_list_container,
                container, false
            )
        )
        // Each number becomes one row using item_layout_normaltext.
        val adapter =
            ArrayAdapter(requireContext(), R.layout.item_layout_normaltext, numbers ?: emptyList())
        binding.listView.adapter = adapter

        val listener =
            ListItemClickListener(this)
        binding.listView.onItemClickListener = listener
        return binding.root
    }
}
