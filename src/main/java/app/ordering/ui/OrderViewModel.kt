/*
 * Holds the order screen's state: two state flows, the two selection maps and the section tree
 * that OrderSectionsLoadAction rebuilds on each load. load and submit hand this instance to action
 * classes, which write their results straight into these flows and collections. The companion
 * functions walk Section and TreeNode values and set their isVisible flags, while selectOption and
 * deselectOption change configSelections and a section's selectedIds together, so the next
 * updateVisibility pass sees the new selection.
 */
package app.ordering.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import E8.n_2
import app.location.LocationManager
import app.network.NetworkDataSource
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Section
import com.torlarel.app.ordering.models.TreeNode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class OrderViewModel @Inject constructor(
    val networkDataSource: NetworkDataSource,
    val locationManager: LocationManager
) : ViewModel() {
    private val _orderState = MutableStateFlow(
        OrderItemUiState(
            data = null,
            configIdSelectionsMap = null,
            optionsSelectionMap = null,
            loading = true,
            isEdit = false,
            error = null,
            postData = null
        )
    )
    /**
     * The mutable flow itself is exposed so the action classes can update it.
     */
    val orderState = _orderState

    private val _basketState = MutableStateFlow(OrderBasketUiState(data = null, loading = true, error = null))
    val basketState = _basketState

    /**
     * Snapshot maps, so Compose code that reads them recomposes when entries change.
     */
    val configSelections = SnapshotStateMap<String, List<Option>>()
    val optionSelections = SnapshotStateMap<String, List<Option>>()

    val sectionNodes = mutableListOf<TreeNode>()

    /**
     * Appends without checking for duplicates, so selecting the same option twice lists it twice
     * in both places.
     */
    fun selectOption(section: Section, option: Option) {
        configSelections.compute(section.id) { _, current ->
            (current ?: emptyList()) + option
        }

        if (section.selectedIds != null)
            section.selectedIds = section.selectedIds!!.plus(option.id)
        else
            section.selectedIds = listOf(option.id)
    }

    fun deselectOption(section: Section, option: Option) {
        // minus drops one matching entry; a null result from compute leaves the section without an
        // entry.
        configSelections.compute(section.id) { _, current ->
            current?.minus(option)
        }

        if (section.selectedIds != null)
            section.selectedIds = section.selectedIds!!.minus(option.id)
        else
            section.selectedIds = null
    }

    companion object {

        /**
         * Configuration options win over plain options when both are present.
         */
        fun optionsOf(section: Section): List<Option> =
            section.configuration?.options ?: section.options?.options ?: emptyList()

        fun visibilityDependencyId(section: Section): String? {
            // Check config pattern
            if (section.configuration != null) {
                // A configuration returns its dependency id even when that is null, without
                // looking at options.
                return section.configuration.visibilityDependentOnId
            }
            // Check options pattern
            if (section.options != null) {
                val visDepId = section.options.visibilityDependentOnId
                if (visDepId != null) {
                    return visDepId
                }
            }
            return null
        }

        fun buildSectionTree(section: Section, allSections: ArrayList<Section>): TreeNode {
            // In this recursion, we establish the children that depend on optionIds present in `section`.
            section.isVisible = visibilityDependencyId(section) == null

            // A section becomes a child only once, even if several of this section's options
            // match; for example, if B depends on option a2 of A, B is built as A's child.
            val childSecs = ArrayList<Section>()
            for (sec in allSections) {
                for (opt in optionsOf(section)) {
                    if (visibilityDependencyId(sec) == opt.id) {
                        childSecs.add(sec)
                        break
                    }
                }
            }
            val children = childSecs.map { buildSectionTree(it, allSections) }

            return TreeNode(section, children)
        }

        fun findNodeById(secId: String, node: TreeNode): TreeNode? {
            // Depth-first search that returns the first node with that id.
            if (node.section.id == secId) return node
            for (child in node.children) {
                val found = findNodeById(secId, child)
                if (found != null) return found
            }
            return null
        }

        /**
         * A node with a parent is visible when the parent is visible and has selected the option
         * it depends on, or when it has no dependency; for example, deselecting a2 hides B and,
         * through B, every section below it.
         */
        fun updateVisibility(node: TreeNode, parent: TreeNode?) {
            if (parent != null) {
                // If a previous section had an option selected that our section depends on, show us.
                node.section.isVisible =
                    parent.section.isVisible && parent.section.selectedIds?.contains(
                        visibilityDependencyId(node.section)
                    ) == true || visibilityDependencyId(node.section) == null
            }
            // Recompute visibility of all descendants against their parents
            for (child in node.children) {
                updateVisibility(child, node)
            }
        }
    }

    /**
     * Applies the same default rules as the load action to one subtree, recursing into every
     * child.
     */
    fun initDefaultSelections(node: TreeNode) {
        if (node.section.type == "configuration") {
            val configOpts = optionsOf(node.section).filter { it.default > 0 }
            configSelections[node.section.id] = configOpts
            node.section.selectedIds = configOpts.map { it.id }
        } else if (node.section.type == "options") {
            optionSelections.remove(node.section.id)
            for (opt in optionsOf(node.section)) {
                opt.currentSelection = opt.default
                if (opt.default > 0) {
                    optionSelections.compute(node.section.id) { _, current ->
                        (current ?: emptyList()) + opt
                    }
                }
            }
        }
        for (child in node.children) {
            initDefaultSelections(child)
        }
    }

    fun updateState(transform: (OrderItemUiState) -> OrderItemUiState) = _orderState.update(transform)

    suspend fun load(forceRefresh: Boolean, itemId: String) = OrderSectionsLoadAction(forceRefresh, this, itemId)()

    suspend fun submit(forceRefresh: Boolean, itemId: String, body: n_2) = OrderSubmitAction(forceRefresh, this, itemId, body)()

    fun resetOrderState() {
        // Keeps data and selections and clears only error, postData and loading.
        _orderState.update { it.copy(loading = false, error = null, postData = null) }
    }
}
