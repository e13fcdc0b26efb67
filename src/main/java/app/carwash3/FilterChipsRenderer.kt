/*
 * Rebuilds the quick-filter chip rows each time store map data arrives. It clears the filter list,
 * adds one chip group per filter category that has options, and fills it with chips only for
 * options flagged for the quick filter. Each chip gets a FilterChipClickListener holding the view
 * model's filter id map, the category, the option and the chip. After building, it re-attaches an
 * observer on the view model's checked states, removing the one from the previous emission so only
 * one stays registered.
 */
package app.carwash3

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contacts.ObserverAdapter
import app.core2.AppConfig2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.paytronix.parkers.R
import com.torlarel.app.store.models.StoreMapData
import app.util.DimensionUtils
import androidx.lifecycle.Observer

class FilterChipsRenderer(
    val fragment: StoreListMapFragment,
    val textColor: ColorStateList,
    val chipBackgroundColor: ColorStateList
) :
    (Any?) -> Unit {
    /**
     * Observer registered by the previous invocation, kept so the next run can remove it; null
     * before the first run.
     */
    private var checkedStatesObserver: Observer<Any?>? = null

    override fun invoke(value: Any?) {
        // A value that is not StoreMapData, including null, throws ClassCastException here.
        val data = value as StoreMapData
        with(fragment) {
            // Clearing first keeps repeated emissions from stacking duplicate groups.
            binding.inputModal.filterList.removeAllViews()
            val filterIdMap = viewModel.filterIdMap

            // Create a chip group for each filter category
            data.filters.filter { it.options.isNotEmpty() }.forEach { filtersData ->
                val chipGroup = LayoutInflater.from(context)
                    .inflate(R.layout.chip_group, binding.inputModal.filterList, false) as ChipGroup
                chipGroup.tag = filtersData.id

                with(chipGroup.layoutParams as? ViewGroup.MarginLayoutParams) {
                    this?.marginEnd = DimensionUtils.dpToPx(requireContext(), 8).toInt()
                }

                // The group is added even when none of its options is flagged for the quick
                // filter, which leaves an empty group in the list.
                binding.inputModal.filterList.addView(chipGroup)

                filtersData.options.forEach { filterOption ->
                    if (filterOption.show_in_quick_filter) {

                        // The container is shown once any chip is made; nothing here hides it, so
                        // with no flagged options it keeps its earlier visibility.
                        binding.inputModal.filterContainer.visibility = View.VISIBLE
                        val chip = LayoutInflater.from(context)
                            .inflate(R.layout.item_chip, binding.inputModal.filterList, false) as Chip
                        chip.tag = filterOption.id
                        chip.setTextColor(textColor)
                        chip.chipBackgroundColor = chipBackgroundColor
                        // Color.parseColor throws IllegalArgumentException if the configured
                        // primary colour string is not a valid colour.
                        chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
                        chip.setOnClickListener(
                            FilterChipClickListener(
                                filterIdMap,
                                filtersData,
                                filterOption,
                                chip,
                                this
                            )
                        )
                        chip.text = filterOption.title
                        chipGroup.addView(chip)
                    }
                }
            }
        }

        // This observer is attached after the chips are built, and again, in place of the last one, on every emission.
        checkedStatesObserver?.let { fragment.viewModel.checkedStates.removeObserver(it) }
        val observer = ObserverAdapter(4, StoreListObserver(fragment, 1))
        checkedStatesObserver = observer
        fragment.viewModel.checkedStates.observe(
            fragment.viewLifecycleOwner,
            observer
        )
    }
}
