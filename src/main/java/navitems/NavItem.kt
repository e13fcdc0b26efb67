package navitems

import android.graphics.drawable.Drawable

/** One tab of the bottom navigation: its view id, title and icon (a URL, else the drawable). */
class NavItem(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val iconDrawable: Drawable?,
    @JvmField val iconUrl: String?,
)
