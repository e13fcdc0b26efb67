package managers

import androidx.fragment.app.FragmentManager
import app.core4.DispatchHolder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * A request manager's descendants: the managers that the holder's map (kind 18) keeps for the lifecycles of the
 * fragments under [fragmentManager], at any depth.
 */
class ChildManagerNode(private val holder: DispatchHolder, private val fragmentManager: FragmentManager) : RequestManagerTreeNode {
    override fun getDescendants(): Set<RequestManager> {
        val result = HashSet<RequestManager>()
        collect(fragmentManager, result)
        return result
    }

    private fun collect(manager: FragmentManager, result: MutableSet<RequestManager>) {
        for (child in manager.fragments) {
            collect(child.childFragmentManager, result)
            val fromChild = (holder.primary as Map<*, *>)[child.lifecycle] as RequestManager?
            if (fromChild != null) result.add(fromChild)
        }
    }
}
