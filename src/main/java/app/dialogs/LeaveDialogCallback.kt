package app.dialogs

import com.instabug.library.interactionstracking.IBGUINode
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.screenshot.instacapture.t as ViewsFilter

/**
 * The areas a screenshot masks: the rects of the visible UI nodes that [filter] picks (by default
 * the SDK library's composed filter: the masking the user chose and the private views), leaving out
 * the SDK's own views.
 */
class LeaveDialogCallback(private val filter: ViewsFilter = CoreServiceLocator.composedViewsFilter) {

    /**
     * Adds to [rects] the rect of [node] when the filter picks it, else those its children give; a
     * hidden node, or one of the SDK's own views ([excludedIds]), adds nothing, nor do its children.
     */
    fun collect(node: IBGUINode, rects: MutableList<Any?>, excludedIds: IntArray) {
        if (!node.isVisible || node.isIBGComponent(excludedIds)) return
        if (filter.a(node)) {
            rects.add(node.asRect())
            return
        }
        for (i in 0 until node.childCount) {
            node.getChildAt(i)?.let { collect(it, rects, excludedIds) }
        }
    }
}
