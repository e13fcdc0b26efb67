// Stands in for Compose UI's internal view-to-window matrix calculator (the AndroidComposeView's
// calculateMatrixToWindow) under a renamed name: fills matrix with the view's transform to its window.
package app.futures

import android.view.View

interface Listener {
    fun transformMatrix(view: View, matrix: FloatArray)
}
