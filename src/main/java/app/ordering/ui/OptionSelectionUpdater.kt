/*
 * Produces the option list to store for one configuration from the previous list and one selected
 * option, with the operation chosen by variant.
 */
package app.ordering.ui

import com.torlarel.app.ordering.models.Option

// 按 variant 计算某配置项更新后的选项列表；没有已有列表时回退为只含所选选项的列表或空列表。
class OptionSelectionUpdater(
    private val selectedOption: Option,
    private val variant: Int,
) : (String, List<*>?) -> List<*> {
    override fun invoke(key: String, existingOptions: List<*>?): List<*> {
        return selectedOption.let { option ->
            when (variant) {
                0 -> existingOptions?.let { (it + option).toMutableList() } ?: mutableListOf(option)
                1 -> existingOptions?.let { (it + option).toMutableList() } ?: mutableListOf(option)
                // Example with existing [A, B] and option B: variants 0 to 2 give [A, B, B], and
                // any other variant gives [A], because minus removes only the first equal element.
                2 -> existingOptions?.let { it + option } ?: listOf(option)
                else -> existingOptions?.let { it - option } ?: emptyList<Any?>()
            }
        }
    }
}
