// Stands in for Compose UI's private pre-transform of a 4x4 matrix (the view-to-window matrix
// calculation) under a renamed name: values becomes other applied before values.
package app.util

import androidx.compose.ui.graphics.Matrix

object MatrixHelper {
    fun mapPoints(values: FloatArray, other: FloatArray) {
        val result = other.copyOf()
        Matrix(result).timesAssign(Matrix(values))
        result.copyInto(values)
    }
}
