// Stands in for the bug library's view-hierarchy node (com.instabug.bug.screenshot.viewhierarchy.b,
// obfuscated) as the code names it: a type alias, with the node's id (key), its view and its
// captured bitmap as extension properties over the library's own members.
package app.hierarchymodel

import android.graphics.Bitmap
import android.view.View

typealias ViewHierarchy = com.instabug.bug.screenshot.viewhierarchy.b

val ViewHierarchy.key: String?
    get() = c()

val ViewHierarchy.view: View?
    get() = l()

var ViewHierarchy.bitmap: Bitmap?
    get() = d()
    set(value) = a(value)
