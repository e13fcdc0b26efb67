package app.loyalty

import android.os.Bundle
import androidx.navigation.NavDirections
import com.paytronix.parkers.R

/** Opens a page in the login flow's web view screen, which reads it from its "url" argument. */
class OpenUrlEvent(private val url: String) : NavDirections {
    override val actionId: Int
        get() = R.id.webViewFragment

    override val arguments: Bundle
        get() = Bundle().apply { putString("url", url) }
}
