/*
 * Loads one order item, plain or in its edit form, and turns its sections into a visibility tree
 * with default selections held in the view model, then publishes them in orderState. Root sections
 * are those with no dependency; each node's children are sections that depend on one of its option
 * ids. Defaults are applied by section type, visibility is recomputed below each root that has a
 * selection, and the data, both selection maps and the flags go into the state.
 */
package app.ordering.ui

import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.ordering.models.OrderItemData
import kotlinx.coroutines.flow.update

class OrderSectionsLoadAction(
    private val forceRefresh: Boolean,
    private val viewModel: OrderViewModel,
    private val itemId: String
) {
    suspend operator fun invoke() {
        // forceRefresh picks the edit endpoint and is also stored as isEdit.
        val response = if (forceRefresh) {
            viewModel.networkDataSource.api.getOrderItemForEdit(itemId)
        } else {
            viewModel.networkDataSource.api.getOrderItem(itemId)
        }

        if (response is SuccessResponse) {
            val body =
                (response as SuccessResponse<BaseResponse2<OrderItemData>>).body.data
            // Cleared first so a second load does not add a second set of roots.
            viewModel.sectionNodes.clear()

            val allSections = ArrayList(
                body?.sections?.filter { sec -> sec.configuration != null || sec.options != null }
                    ?: emptyList()
            )

            // A section whose dependency matches no option of a section in the tree never enters
            // the tree.
            val rootSecs = ArrayList(allSections.filter { sec ->
                OrderViewModel.visibilityDependencyId(sec) == null
            })

            val rootNodes = rootSecs.map { sec ->
                OrderViewModel.buildSectionTree(sec, allSections)
            }
            viewModel.sectionNodes.addAll(rootNodes)

            val sectionsToIterate = body?.sections ?: emptyList()
            for (sec in sectionsToIterate) {
                // A section is visible by default only if it has no dependency. If it has one, hide it initially.
                sec.isVisible = OrderViewModel.visibilityDependencyId(sec) == null

                when (sec.type) {
                    "configuration" -> {
                        // Options with a default above zero start selected; with defaults 0, 1 and
                        // 2 the last two become selectedIds.
                        val configOpts =
                            OrderViewModel.optionsOf(sec).filter { it.default > 0 }
                        viewModel.configSelections[sec.id] = configOpts
                        sec.selectedIds = configOpts.map { it.id }
                    }

                    "options" -> {
                        // The old list is removed so a reload starts empty before the defaults are
                        // appended one by one.
                        viewModel.optionSelections.remove(sec.id)
                        for (opt in OrderViewModel.optionsOf(sec)) {
                            opt.currentSelection = opt.default
                            if (opt.default > 0) {
                                viewModel.optionSelections.compute(sec.id) { _, current ->
                                    (current ?: emptyList()) + opt
                                }
                            }
                        }
                    }
                }
            }

            // Update initial visibility based on defaults
            for (root in viewModel.sectionNodes) {
                // Only roots with a selection trigger a pass; the root's own flag stays as set
                // above.
                if (root.section.selectedIds?.isNotEmpty() == true) {
                    OrderViewModel.updateVisibility(root, null)
                }
            }

            viewModel.orderState.update {
                // The state holds the view model's own map instances, so later changes to those
                // maps show through it.
                it.copy(
                    data = body,
                    configIdSelectionsMap = viewModel.configSelections,
                    optionsSelectionMap = viewModel.optionSelections,
                    loading = false,
                    isEdit = forceRefresh
                )
            }
        } else if (response is ErrorResponse) {
            val errorResponse = response as ErrorResponse<*>
            viewModel.orderState.update {
                it.copy(loading = false, isEdit = forceRefresh, error = errorResponse.error.toString())
            }
        }
    }
}
