package hierarchy

import android.net.Uri
import android.view.View

/** One view of an inspected screen: its id, the root view it was read from, its image and its children. */
class ViewHierarchyNode(@JvmField val id: String?, @JvmField val rootView: View?) {
    @JvmField
    var imageUri: Uri? = null

    @JvmField
    val nodes: MutableList<ViewHierarchyNode> = ArrayList()
}
