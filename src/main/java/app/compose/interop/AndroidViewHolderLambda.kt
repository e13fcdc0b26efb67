/*
 * Runs one of three callbacks, chosen by caseId, that tie a view holder to a layout node. Case 0
 * registers the holder in both maps of the owner's views handler, adds it as a child view, turns
 * on accessibility with a delegate, and makes sure the wrapped view sits inside the holder. Case 1
 * lays the holder out to match the node, and any other caseId does the same and then marks a
 * layout as pending on the owner.
 */
package app.compose.interop

import android.view.View
import androidx.core.view.ViewCompat
import kotlin.Unit
import kotlin.jvm.functions.Function1
import layout.ViewState
import layout.ViewType
import node.LayoutNode
import node.NodeOwner
import platform.AccessibilityHook
import platform.FeedImageLoader

class AndroidViewHolderLambda(
    val holder: ViewHolder,
    val layoutNode: LayoutNode,
    val caseId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (caseId) {
            0 -> {
                // A null argument or an owner that is not a FeedImageLoader leaves owner null, so
                // registration is skipped, but the re-attach check below still runs.
                val owner = (it as NodeOwner?) as? FeedImageLoader
                // Wire the AndroidViewHolder into the owner's view hierarchy
                if (owner != null) {
                    owner.androidViewsHandler.holderToLayoutNode[holder] = layoutNode
                    owner.androidViewsHandler.addView(holder)
                    owner.androidViewsHandler.layoutNodeToHolder[layoutNode] = holder

                    holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    ViewCompat.setAccessibilityDelegate(
                        holder,
                        AccessibilityHook(
                            owner,
                            layoutNode,
                            owner,
                        ),
                    )
                }
                // Re-attach the wrapped view if the holder is not its parent
                if (holder.view.parent !== holder) {
                    holder.addView(holder.view)
                }
            }
            1 -> {
                it as ViewType
                ViewHelper.layoutAccordingTo(holder, layoutNode)
            }
            else -> {
                it as ViewState
                ViewHelper.layoutAccordingTo(holder, layoutNode)
                (holder.owner as FeedImageLoader).layoutPending = true
            }
        }
        return Unit
    }
}
