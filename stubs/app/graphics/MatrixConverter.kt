// Stands in for Compose UI's conversion of a framework matrix into a 4x4 value array
// (androidx.compose.ui.graphics.setFrom) under a renamed name.
package app.graphics

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.setFrom

object MatrixConverter {
    fun invert(matrix: android.graphics.Matrix, values: FloatArray) = Matrix(values).setFrom(matrix)
}
