package app.ordering.ui

import Wi.b_2
import Wi.f_2
import com.torlarel.app.ordering.models.Option

// 按 variant 计算某配置项更新后的选项列表；没有已有列表时回退为只含所选选项的列表或空列表。
class OptionSelectionUpdater(
    private val selectedOption: Option,
    private val variant: Int,
) : (String, List<*>?) -> List<*> {
    override fun invoke(key: String, existingOptions: List<*>?): List<*> {
        return selectedOption.let { option ->
            when (variant) {
                // Variants 0 and 1 take the same path. Variant 3 and above fall back to an empty
                // list when no list exists.
                0 -> existingOptions?.let { f_2.U(f_2.M(it, option)) } ?: b_2.g(option)
                1 -> existingOptions?.let { f_2.U(f_2.M(it, option)) } ?: b_2.g(option)
                2 -> existingOptions?.let { f_2.M(it, option) } ?: b_2.e(option)
                else -> existingOptions?.let { f_2.J(it, option) } ?: emptyList<Any?>()
            }
        }
    }
}
