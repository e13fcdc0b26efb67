// Stands in for the bug-reporting library's holder of the running view-hierarchy inspection (library-private, under
// a renamed name): the one inspector, replaced under the class lock when a new inspection starts.
package inspection.state

import inspection.ViewInspector

object AnimationVisibility {
    @JvmStatic
    var instance: ViewInspector? = null
}
