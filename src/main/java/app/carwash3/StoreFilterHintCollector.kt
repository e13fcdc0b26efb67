/*
 * Applies each app version's config to the store search field, setting the explanatory text,
 * keyboard type and hint, with built-in fallbacks when the version or its config is null.
 */
package app.carwash3

import android.text.InputType
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.FlowCollector

class StoreFilterHintCollector(
    private val fragment: ActionType,
) : FlowCollector<AppVersion?> {

    override suspend fun emit(value: AppVersion?) {
        with(fragment.binding) {
            storeFilterText.text =
                value?.appConfig?.storeFilterCopy ?: "Store search will ignore other applied filters."
            // A null keyboard type compares unequal to "full", so missing config gives the numeric
            // keyboard, while "FULL" or "Full" selects text input.
            if (value?.appConfig?.storeFilterKeyboardType.equals(
                    "full", ignoreCase = true
                )
            ) {
                storeNumberInput.inputType = InputType.TYPE_CLASS_TEXT
                storeNumberInput.hint = value?.appConfig?.storeFilterTitle ?: "Enter Store Name or #"
            } else {
                storeNumberInput.inputType = InputType.TYPE_CLASS_NUMBER
                storeNumberInput.hint = value?.appConfig?.storeFilterTitle ?: "Enter Store #"
            }
        }
    }
}
