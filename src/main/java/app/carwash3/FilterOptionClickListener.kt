/*
 * Click handlers for the two-column filter checklist that record an option's checked state into a
 * shared map, keyed first by section id and then by option id. Each row serves the option at an
 * even index and the one after it. Checked and IconOne write the option at position, while IconTwo
 * and Unchecked write position + 1. Checked and Unchecked sit on the text labels and flip the box
 * themselves. IconOne and IconTwo sit on the boxes, which have already toggled, so they only copy
 * the state. A section's inner map is created on its first write.
 */
package app.carwash3

import android.view.View
import android.widget.CheckBox
import com.torlarel.app.store.models.Filter
import java.util.HashMap

sealed class FilterOptionClickListener(
    protected val fm: MutableMap<String, HashMap<Int, Boolean>>,
    protected val filterSection: Filter,
    protected val position: Int,
    protected val iconOne: CheckBox
) : View.OnClickListener {

    /** Toggles the checkbox and stores the state of the option at [position]. */
    class Checked(
        fm: MutableMap<String, HashMap<Int, Boolean>>,
        filterSection: Filter,
        position: Int,
        iconOne: CheckBox
    ) : FilterOptionClickListener(fm, filterSection, position, iconOne) {

        override fun onClick(view: View) {
            // A label click does not toggle the box, so the state is flipped here before it is
            // stored.
            iconOne.isChecked = !iconOne.isChecked
            (fm[filterSection.id]
                ?: HashMap<Int, Boolean>().also { rows -> fm[filterSection.id] = rows })[filterSection.options[position].id] =
                iconOne.isChecked
        }
    }

    /** Stores the checkbox state of the option at [position]. */
    class IconOne(
        fm: MutableMap<String, HashMap<Int, Boolean>>,
        filterSection: Filter,
        position: Int,
        iconOne: CheckBox
    ) : FilterOptionClickListener(fm, filterSection, position, iconOne) {

        override fun onClick(view: View) {
            (fm[filterSection.id]
                ?: HashMap<Int, Boolean>().also { rows -> fm[filterSection.id] = rows })[filterSection.options[position].id] =
                iconOne.isChecked
        }
    }

    /** Stores the checkbox state of the option after [position]. */
    class IconTwo(
        fm: MutableMap<String, HashMap<Int, Boolean>>,
        filterSection: Filter,
        position: Int,
        iconTwo: CheckBox
    ) : FilterOptionClickListener(fm, filterSection, position, iconTwo) {

        /**
         * Example: for position 2 the state is stored under options[3].id, so options must have an
         * element at position + 1 when this listener is attached.
         */
        override fun onClick(view: View) {
            (fm[filterSection.id]
                ?: HashMap<Int, Boolean>().also { rows -> fm[filterSection.id] = rows })[filterSection.options[position + 1].id] =
                iconOne.isChecked
        }
    }

    /** Toggles the checkbox and stores the state of the option after [position]. */
    class Unchecked(
        fm: MutableMap<String, HashMap<Int, Boolean>>,
        filterSection: Filter,
        position: Int,
        iconTwo: CheckBox
    ) : FilterOptionClickListener(fm, filterSection, position, iconTwo) {

        override fun onClick(view: View) {
            // The box held here is the second-column box, so this flips the option after position,
            // not the one at it.
            iconOne.isChecked = !iconOne.isChecked
            (fm[filterSection.id]
                ?: HashMap<Int, Boolean>().also { rows -> fm[filterSection.id] = rows })[filterSection.options[position + 1].id] =
                iconOne.isChecked
        }
    }
}
