// Stands in for Compose UI's 4x4 matrix steps on a raw value array (androidx.compose.ui.graphics.Matrix's
// reset and translate) under a renamed name.
package app.graphics

import androidx.compose.ui.graphics.Matrix

object MatrixUtils {
    fun reset(values: FloatArray) = Matrix(values).reset()

    fun translate(values: FloatArray, x: Float, y: Float) = Matrix(values).translate(x, y)
}
