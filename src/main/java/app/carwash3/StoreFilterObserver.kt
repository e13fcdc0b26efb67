/*
 * Observers that build and refresh the store filter screen from view-model data, each casting its
 * Any? argument to the type it expects. Sections rebuilds the sections as titled blocks of
 * two-option checkbox rows, wires them to listeners that write into filterIdMap, then registers
 * the other two. CheckStates finds boxes through the section-id and option-id tags Sections sets.
 */
package app.carwash3

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.paytronix.parkers.R
import com.torlarel.app.fragment.MultiClickListener
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.StoreMapData

sealed class StoreFilterObserver(
    protected val fragment: ActionType
) : (Any?) -> Unit {

    class Sections(fragment: ActionType) : StoreFilterObserver(fragment) {
        override fun invoke(map: Any?) {
            map as StoreMapData
            with(fragment.binding) {
                // Clears the previous build so a new emission does not stack duplicate sections.
                sectionContainer.removeAllViews()
                // This one map is handed to every option listener and to the count button, so all
                // their writes go into the same object.
                val fm = fragment.storeViewModel().filterIdMap
                for (section in map.filters) {
                    if (section.options.isEmpty()) continue // skip filters without options
                    val sectionView = LayoutInflater.from(fragment.context).inflate(
                        R.layout.store_info_section, sectionContainer, false
                    ) as LinearLayout
                    val titleText = sectionView.findViewById<TextView>(R.id.sectionTitle)!!
                    // CheckStates locates this block by its section id tag and takes the first
                    // match, so section ids must differ for the right boxes to update.
                    sectionView.tag = section.id
                    titleText.text = section.label
                    titleText.textSize = 16f
                    titleText.setTextColor(fragment.resources.getColor(R.color.RT_WHITE, null))
                    sectionContainer.addView(sectionView)
                    // Options are laid out two per row, with i taking only even indexes. Example:
                    // five options give rows at i = 0, 2 and 4, and the row at 4 has no second
                    // option, so its second label and box keep their inflated state with no
                    // listener.
                    for (i in section.options.indices step 2) {
                        val row = LayoutInflater.from(fragment.context).inflate(
                            R.layout.item_check_list, sectionView, false
                        ) as LinearLayout
                        val textOne = row.findViewById<TextView>(R.id.item)!!
                        val iconOne = row.findViewById<CheckBox>(R.id.itemIcon)!!
                        // This option id tag is what CheckStates searches for inside the section
                        // block.
                        iconOne.tag = section.options[i].id
                        textOne.setOnClickListener(
                            FilterOptionClickListener.Checked(
                                fm, section, i, iconOne
                            )
                        )
                        iconOne.setOnClickListener(
                            FilterOptionClickListener.IconOne(
                                fm, section, i, iconOne
                            )
                        )
                        textOne.text = section.options[i].title
                        val textTwo = row.findViewById<TextView>(R.id.value)!!
                        val iconTwo = row.findViewById<CheckBox>(R.id.valueIcon)!!
                        // Both second-column listeners receive i, not i + 1; they add one
                        // themselves.
                        if (i + 1 < section.options.size) {
                            textTwo.text = section.options[i + 1].title
                            iconTwo.visibility = View.VISIBLE
                            iconTwo.tag = section.options[i + 1].id
                            textTwo.setOnClickListener(
                                FilterOptionClickListener.Unchecked(
                                    fm, section, i, iconTwo
                                )
                            )
                            iconTwo.setOnClickListener(
                                FilterOptionClickListener.IconTwo(
                                    fm, section, i, iconTwo
                                )
                            )
                        }
                        sectionView.addView(row)
                    }
                }
                // Observers are registered only after every row exists, so checked states can be
                // applied to boxes found by tag.
                fragment.storeViewModel().appliedFilters.observe(
                    fragment.viewLifecycleOwner,
                    AppliedFilters(fragment)
                )
                fragment.storeViewModel().checkedStates.observe(
                    fragment.viewLifecycleOwner,
                    CheckStates(fragment)
                )
                count.setOnClickListener(MultiClickListener(12, fragment, fm))
                close.setOnClickListener(BackClickListener.Close(fragment))
                clear.setOnClickListener(BackClickListener.Clear(fragment))
            }
        }
    }

    class AppliedFilters(fragment: ActionType) : StoreFilterObserver(fragment) {
        override fun invoke(map: Any?) {
            map as AppliedFiltersData?
            with(fragment.binding) {
                // A null data value, filter, location or store number passes null to setText,
                // which leaves the field empty.
                storeNumberInput.setText(map?.filter?.location?.store_number)
            }
        }
    }

    class CheckStates(fragment: ActionType) : StoreFilterObserver(fragment) {
        override fun invoke(map: Any?) {
            // Keys are section ids and the inner keys option ids, matching the tags set by
            // Sections.
            map as Map<String, HashMap<Int, Boolean>>
            with(fragment.binding) {
                for (sectionId in map.keys) {
                    val sectionTag = sectionContainer.findViewWithTag<LinearLayout>(sectionId)
                    // Only options with a stored entry are updated, and boxes absent from the map
                    // keep their current state.
                    val sectionMap = map[sectionId] ?: continue
                    for (optionId in sectionMap.keys) {
                        val iconTag = sectionTag.findViewWithTag<CheckBox>(optionId)
                        val optionMap = map[sectionId]
                        iconTag.isChecked = optionMap?.get(optionId) ?: false
                    }
                }
            }
        }
    }
}
