package app.views

import android.view.View

/**
 * A click handler that captures nothing; [kind] names the view it is set on. Kind 1 is the feed
 * header's location text while the page's view is being made: the click is taken and nothing
 * happens, until onViewCreated sets the location text's real listener.
 */
class ViewClickHandler(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
