package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Shows a fragment in a screen's container in place of what it showed, under [tag]. */
object ActionType {
    @JvmStatic
    fun replaceFragment(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean) {
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }
}
