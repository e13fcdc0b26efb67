/*
 * Bundles unrelated two-argument callbacks in one class, and each call casts the captured target
 * and both arguments to the types its branch expects. The selection branch writes into the order
 * view model's configSelections and optionSelections maps and into the section's selectedIds. It
 * then walks the view model's section tree to reset child defaults and recompute visibility. The
 * delimiter branches return a match index and length or null, and the context branch returns an
 * updated running count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.clips.ui

import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import app.ordering.ui.OrderItemFragment
import app.ordering.ui.OrderViewModel
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Section
import com.torlarel.app.ordering.models.TreeNode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Two-argument callback whose behaviour is chosen by [which]:
 * 0 lifecycle observer for a player, 1 option selection of an order section,
 * 2 and 3 delimiter lookups, anything else a coroutine context check.
 */
class SelectionHandler(
    private val target: Any?,
    private val which: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (which) {
            0 -> {
                val player = target as ExoPlayer
                val event = second as Lifecycle.Event
                // Only ON_STOP releases the player; other events and the first argument are
                // ignored.
                if (event == Lifecycle.Event.ON_STOP) {
                    player.release()
                }
                Unit
            }

            1 -> {
                val section = first as Section
                val option = second as Option
                val viewModel = (target as OrderItemFragment).viewModel
                // Sections of any other type change no selection and go straight to the tree
                // update below.
                if (section.type == "configuration") {
                    val config = section.configuration
                    // When required is null, no selection in a configuration section changes.
                    val required = config?.required
                    // A required section holds exactly one option: a click replaces any previous
                    // choice, so clicking the selected option keeps it selected.
                    if (required == true) {
                        viewModel.configSelections[section.id] = listOf(option)
                        section.selectedIds = listOf(option.id)
                    } else if (required == false) {
                        // Toggle selection
                        val isSelected = section.selectedIds?.contains(option.id) == true
                        val maxLimit = section.configuration?.maxLimit

                        when {
                            // With no limit, each click flips the option between selected and
                            // deselected through the view model.
                            maxLimit == null -> {
                                if (section.selectedIds?.contains(option.id) == true) {
                                    viewModel.deselectOption(section, option)
                                } else {
                                    viewModel.selectOption(section, option)
                                }
                            }

                            maxLimit == 1 -> {
                                // If already selected, deselect it.
                                // If not, replace selection.
                                if (isSelected) {
                                    viewModel.deselectOption(section, option)
                                } else {
                                    viewModel.configSelections[section.id] = listOf(option)
                                    section.selectedIds = listOf(option.id)
                                }
                            }

                            else -> {
                                // Any other limit
                                if (isSelected) {
                                    viewModel.deselectOption(section, option)
                                } else {
                                    // Selection stops at the limit: with maxLimit 3 and three ids
                                    // selected, a click on an unselected option changes nothing.
                                    if ((section.selectedIds?.size ?: 0) < maxLimit) {
                                        viewModel.selectOption(section, option)
                                    }
                                }
                            }
                        }
                    }
                } else if (section.type == "options") {
                    val sectionId = section.id
                    // A copy of the stored list, or a new list, is edited so that the map entry is
                    // replaced as a whole at the end.
                    val current = (viewModel.optionSelections[sectionId] ?: mutableListOf()).toMutableList()

                    // Update or Add
                    val existingIndex = current.indexOfFirst { it.id == option.id }
                    // Options are matched by id, so a repeated click replaces the stored option
                    // instead of adding a duplicate.
                    if (existingIndex >= 0) {
                        current[existingIndex] = option
                    } else {
                        current.add(option)
                    }

                    // The matching option inside the section's own list gets the same
                    // currentSelection, keeping it in step with the stored selection.
                    section.options?.options?.find { it.id == option.id }?.currentSelection =
                        option.currentSelection
                    viewModel.optionSelections[section.id] = current
                }

                // Find the node of this section
                var node: TreeNode? = null
                // Roots are searched in order and the first match is used; if no root contains the
                // section, defaults and visibility are left unchanged.
                for (root in viewModel.sectionNodes) {
                    node = OrderViewModel.findNodeById(section.id, root)
                    if (node != null) break
                }

                if (node != null) {
                    // Reset default selections of children the current selection doesn't keep
                    for (childNode in node.children) {
                        // A child is kept only when its dependency id is among this section's
                        // selected ids; when selectedIds is null, every child is reset to its
                        // defaults.
                        val childSectionId = OrderViewModel.visibilityDependencyId(childNode.section)
                        val shouldPreserve = section.selectedIds?.contains(childSectionId) == true

                        if (!shouldPreserve) {
                            viewModel.initDefaultSelections(childNode)
                        }
                    }

                    // Update visibility
                    OrderViewModel.updateVisibility(node, null)
                }
                Unit
            }

            2 -> {
                val sequence = first as CharSequence
                val startIndex = second as Int
                // The search for any captured character is case-sensitive and starts at
                // startIndex; a hit is reported with match length 1, e.g. characters ',' and ';'
                // in "a;b" from 0 give (1, 1).
                val index = sequence.indexOfAny(target as CharArray, startIndex, false)
                if (index < 0) null else Pair(index, 1)
            }

            3 -> {
                val sequence = first as CharSequence
                val startIndex = second as Int
                @Suppress("UNCHECKED_CAST")
                val delimiters = target as List<String>
                var found: Pair<Int, String>? = null
                // A single delimiter uses one plain indexOf search instead of testing every
                // position against a list.
                if (delimiters.size == 1) {
                    val delimiter = delimiters.single()
                    val index = sequence.indexOf(delimiter, startIndex, false)
                    if (index >= 0) {
                        found = Pair(index, delimiter)
                    }
                } else {
                    // Every position from max(startIndex, 0) through the length is tried, and the
                    // first delimiter in list order that matches there wins. E.g. ["ab", "a"] on
                    // "xab" gives (1, 2), while ["a", "ab"] gives (1, 1). An empty list finds
                    // nothing.
                    val indices = startIndex.coerceAtLeast(0)..sequence.length
                    if (sequence is String) {
                        for (index in indices) {
                            val delimiter =
                                delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (delimiter != null) {
                                found = Pair(index, delimiter)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val delimiter =
                                delimiters.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (delimiter != null) {
                                found = Pair(index, delimiter)
                                break
                            }
                        }
                    }
                }
                // The result carries the match length rather than the delimiter text.
                found?.let { Pair(it.first, it.second.length) }
            }

            else -> {
                // Takes a running count and one context element and returns the new count, which
                // grows by one for each element equal to the collector's. A mismatching non-Job
                // element drops it to Int.MIN_VALUE, from which later increments keep it negative.
                var count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as SafeCollector<*>).collectContext[key]
                // The Job is compared by ancestry, not identity, because an emission inside a
                // scope coroutine runs under its own Job, whose parent chain leads back to the
                // collecting job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob = element as Job?
                    // Walk up through scope coroutines until the collecting job or a non-scope job is reached
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        // The walk stops at the collecting job, at a job that is not a scope
                        // coroutine, or when a job has no parent handle.
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        val parentHandle = (emissionParentJob as JobSupport).parentHandle as ChildHandle?
                        emissionParentJob = parentHandle?.parent
                    }
                    // Ending anywhere but the collecting job means the emission came from another
                    // coroutine, so an exception is thrown.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                        )
                    }
                    // A null collecting job passes only when the walk also ended at null, and in
                    // that case the count is not increased.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
        }
}
