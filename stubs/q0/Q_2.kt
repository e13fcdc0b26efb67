// Stands in for Compose foundation's text field selection manager under an obfuscated name, as the
// magnifier's position step reads it (MultiTaskLambda kind 28): the offset mapping (b), the field's
// state (d: its untransformed text, a.a, and its layout, d()), the handle being dragged (o), the drag
// position (g()) and the field's value (j(), its selection packed as b: start high, end low). The
// layout's lines (e: line of an offset, f and g: its left and right) and paragraphs (d and b: a line's
// top and bottom) are the text layout result's.
package q0

import O0.c_2
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import l0.K_2

class Q_2(
    @JvmField val b: Mapping,
    @JvmField val d: FieldState?,
    @JvmField val o: State<K_2?>,
    private val dragPosition: () -> c_2?,
    private val value: () -> TextFieldValue,
) {
    fun g(): c_2? = dragPosition()

    fun j(): Selection = Selection(value())

    class Mapping(private val mapping: OffsetMapping) {
        fun b(offset: Int): Int = mapping.originalToTransformed(offset)
    }

    class Selection(value: TextFieldValue) {
        @JvmField
        val b: Long = (value.selection.start.toLong() shl 32) or (value.selection.end.toLong() and 0xffffffffL)
    }

    class Text(text: AnnotatedString) {
        @JvmField
        val a: String = text.text
    }

    class TextHolder(@JvmField val a: Text)

    class FieldState(@JvmField val a: TextHolder?, private val layout: () -> LayoutProxy?) {
        fun d(): LayoutProxy? = layout()
    }

    /** The field's layout (a) and the move of a packed position from the inner text to the decoration box (d). */
    class LayoutProxy(@JvmField val a: Layout, private val toDecoration: (Long) -> Long) {
        fun d(position: Long): Long = toDecoration(position)
    }

    class Layout(private val result: TextLayoutResult) {
        @JvmField
        val b = Paragraphs(result.multiParagraph)

        fun e(offset: Int): Int = result.getLineForOffset(offset)

        fun f(line: Int): Float = result.getLineLeft(line)

        fun g(line: Int): Float = result.getLineRight(line)
    }

    class Paragraphs(private val paragraphs: MultiParagraph) {
        fun d(line: Int): Float = paragraphs.getLineTop(line)

        fun b(line: Int): Float = paragraphs.getLineBottom(line)
    }
}
