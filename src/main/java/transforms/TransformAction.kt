/*
 * Forwards each DrawTransform call to the canvas the dispatcher holds, so the calls stack in the
 * order they are made; only inset also changes state outside the canvas, the dispatcher's packed
 * size.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package transforms

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawTransform
import app.dispatch4.TaskDispatcher

/**
 * The transform of a canvas draw scope's context (TaskDispatcher kind 1), kind 9: each transform
 * goes to the context's canvas, and an inset shrinks the context's size by what it takes off.
 */
class TransformAction(private val context: TaskDispatcher, private val kind: Int) : DrawTransform {
    /**
     * The !! throws when the dispatcher holds no canvas.
     */
    private val canvas get() = context.getTraceConfig()!!

    override val size: Size
        get() = Size(context.getTraceTimestamp())

    override fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val current = size
        canvas.translate(left, top)
        // For example, a 100x80 size inset by 10, 5, 10, 5 moves the origin to (10, 5) and stores
        // 80x70.
        context.setSessionTimestamp(Size(current.width - (left + right), current.height - (top + bottom)).packedValue)
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        canvas.clipRect(left, top, right, bottom, clipOp)
    }

    override fun clipPath(path: Path, clipOp: ClipOp) {
        canvas.clipPath(path, clipOp)
    }

    override fun translate(left: Float, top: Float) {
        canvas.translate(left, top)
    }

    override fun rotate(degrees: Float, pivot: Offset) {
        // Moving to the pivot and back makes the rotation turn about the pivot instead of the
        // origin.
        canvas.translate(pivot.x, pivot.y)
        canvas.rotate(degrees)
        canvas.translate(-pivot.x, -pivot.y)
    }

    override fun scale(scaleX: Float, scaleY: Float, pivot: Offset) {
        canvas.translate(pivot.x, pivot.y)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-pivot.x, -pivot.y)
    }

    override fun transform(matrix: Matrix) {
        // concat multiplies the matrix onto the canvas's current one, so it stacks with earlier
        // calls.
        canvas.concat(matrix)
    }
}
