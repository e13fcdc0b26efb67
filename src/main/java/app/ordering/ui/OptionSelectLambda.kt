/*
 * Adapts a one-argument option callback to the two-argument selection handler by pairing each
 * option with the section fixed at construction.
 */
package app.ordering.ui

import app.clips.ui.SelectionHandler
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Section

/* Forwards a selected option together with its section. */
 class OptionSelectLambda(
    private val onOptionSelected: SelectionHandler,
    private val section: Section,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Option, Unit> {
    override fun invoke(option: Option) {
        // Every kind takes the same branch, so the handler is called for each selected option.
        when (kind) {
            else -> {
                onOptionSelected(section, option)
            }
        }
    }
}
