package app.clips.ui

import androidx.activity.OnBackPressedCallback

/**
 * A back-press block that captures nothing; [kind] names the screen it is for. Kind 11 is the feed
 * page's (DiscountListFragment), enabled only while the page hides its back button: the press is
 * consumed there and nothing else happens, so Back does not leave the page.
 */
class SelectorLambda(val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
    }
}
