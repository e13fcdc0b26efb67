package records

import android.graphics.Bitmap

/**
 * A visual user step listed with its screenshot: its place in the list, its screen's name, the
 * screenshot's name and path, and the screenshot decoded at half size.
 */
class NonFatalRecord {
    var id = 0
    var title: String? = null
    var fileName: String? = null
    var path: String? = null
    var bitmap: Bitmap? = null
}
