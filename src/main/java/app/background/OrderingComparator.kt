/*
 * Supplies one Comparator whose ordering is picked by the integer kind fixed at construction, so
 * sort sites share this class and differ only in the kind they pass. Each branch casts both
 * arguments to the type its kind expects, so elements of any other type, or nulls, make compare
 * throw. Descending branches swap the operands rather than negate a result. Kind 16 builds its own
 * comparators of kinds 18 and 19, so changing those two kinds also changes kind 16, and any kind
 * above 25 orders SortableItem by position.
 */
package app.background

import android.util.Size
import app.attachments.Attachment
import app.constraints.ConstraintKeys
import app.constraints.ConstraintState
import app.ui.listeners2.RankedEntry
import app.layout.ComparisonOptions
import app.layout.LayoutComparable
import app.layout.LayoutGroup
import app.layout.LayoutKey
import app.layout.LayoutNode
import app.logs.FileNameFormat
import app.media.Format
import app.nodes.LayoutItem
import app.ordering.ActiveCompareChain
import app.ordering.CompareChain
import app.ranking.ScoredItem
import app.sizing.SizedItem
import app.sorting.SortableItem
import app.timing.TimedItem
import app.timing.TimestampedItem
import java.util.Collections
import kotlin.math.sign

class OrderingComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        0 -> ((o1 as LengthComparable).compareLength(o2 as LengthComparable))
        // descending
        1 -> ((o2 as ScoredItem).score.compareTo((o1 as ScoredItem).score))
        2 -> ((o1 as TimedItem).sample.time.compareTo((o2 as TimedItem).sample.time))
        3 -> ((o1 as TimestampedItem).timestamp.compareTo((o2 as TimestampedItem).timestamp))
        // secondaryRank descending, then firstKey and secondKey ascending
        4 -> {
            val left = o1 as RankedEntry
            val right = o2 as RankedEntry
            var c = right.secondaryRank.compareTo(left.secondaryRank)
            // The keys are consulted only on an exact secondaryRank tie; e.g. ranks 5 and 5 with
            // firstKey 2 against 1 give c > 0, so the entry with firstKey 1 comes first.
            if (c == 0) {
                c = left.firstKey.compareTo(right.firstKey)
                if (c == 0) c = left.secondKey.compareTo(right.secondKey)
            }
            c
        }
        // primaryRank, firstKey and secondKey, all descending
        5 -> {
            val left = o1 as RankedEntry
            val right = o2 as RankedEntry
            var c = right.primaryRank.compareTo(left.primaryRank)
            if (c == 0) {
                c = right.firstKey.compareTo(left.firstKey)
                if (c == 0) c = right.secondKey.compareTo(left.secondKey)
            }
            c
        }
        // newest first
        6 -> ((o2 as java.io.File).lastModified().compareTo((o1 as java.io.File).lastModified()))
        7 -> ((o1 as Attachment).name.compareTo((o2 as Attachment).name))
        // names descending
        8 -> ((o2 as java.io.File).name.compareTo((o1 as java.io.File).name))
        9 -> run {
            val left = (o1 as java.io.File).name
            val right = (o2 as java.io.File).name
            // Only the first prefixLength characters are compared, so names sharing that prefix
            // compare as equal; a name shorter than prefixLength makes substring throw.
            val n = FileNameFormat.prefixLength
            left.substring(0, n).compareTo(right.substring(0, n))
        }
        10 -> ((o1 as androidx.camera.core.impl.c_2).a.compareTo((o2 as androidx.camera.core.impl.c_2).a))
        // shorter arrays first, then bytewise
        11 -> {
            val left = o1 as ByteArray
            val right = o2 as ByteArray
            // Length decides before content, so a 2-byte array precedes any 3-byte one; equal
            // lengths compare bytes as signed values, so a byte of -128 sorts before a byte of 1.
            if (left.size == right.size) {
                run {
                    var i = 0
                    while (i < left.size) {
                        if (left[i].toInt() != right[i].toInt()) return@run (left[i] - right[i])
                        i++
                    }
                    0
                }
            } else {
                (left.size - right.size)
            }
        }
        // descending
        12 -> {
            val left = o1 as Format
            (o2 as Format).priority - left.priority
        }
        // -1 sorts before any other value
        13 -> run {
            val left = o1 as Int
            val right = o2 as Int
            // Other negatives still sort after -1, e.g. [3, -1, -5] sorts to [-1, -5, 3].
            if (left == -1) {
                if (right == -1) 0 else -1
            } else if (right == -1) {
                1
            } else {
                left - right
            }
        }

        14 -> {
            val left = o1 as List<*>
            val right = o2 as List<*>
            ((left[0] as LayoutGroup).rank.compareTo((right[0] as LayoutGroup).rank))
        }
        // Each list stands for its largest element under LayoutComparable's natural order, and
        // those maxima are compared by score; an empty list makes Collections.max throw
        // NoSuchElementException.
        @Suppress("UNCHECKED_CAST")
        15 -> ((Collections.max(o1 as List<LayoutComparable>))
            .compareScore(Collections.max(o2 as List<LayoutComparable>)))
        16 -> {
            val left = o1 as List<*>
            val right = o2 as List<*>
            // Chains, in this order, the two lists' largest nodes under kind 18, their sizes
            // ascending, and their largest nodes under kind 19 compared with kind 19.
            CompareChain.classify(
                LayoutNode.compareNodes(
                    Collections.max(left, OrderingComparator(18)) as LayoutNode,
                    Collections.max(right, OrderingComparator(18)) as LayoutNode
                )
            )
                .compareInt(left.size, right.size)
                .compareWith(Collections.max(left, OrderingComparator(19)),
                    Collections.max(right, OrderingComparator(19)),
                    OrderingComparator(19))
                .result()
        }
        17 -> run {
            val left = o1 as List<*>
            val right = o2 as List<*>
            ((left[0] as LayoutKey).compareRank(right[0] as LayoutKey))
        }
        18 -> (LayoutNode.compareNodes(o1 as LayoutNode, o2 as LayoutNode))
        19 -> run {
            val left = o1 as LayoutNode
            val right = o2 as LayoutNode
            // The direction for both value comparisons comes from the left node alone: valueOrder
            // when it is preferred and supported, the reverse of valueOrder otherwise.
            val desc = if (left.isPreferred && left.isSupported) ComparisonOptions.valueOrder else ComparisonOptions.valueOrder
                .reverse()
            ActiveCompareChain.INSTANCE
                .compareWith(left.primaryValue, right.primaryValue, desc)
                .compareWith(left.secondaryValue, right.secondaryValue, desc)
                .result()
        }
        20 -> run {
            val a = o1 as SizedItem
            val b = o2 as SizedItem
            (a.index - b.index)
        }
        21 -> ((o1 as SizedItem).weight.compareTo((o2 as SizedItem).weight))
        // by z-index, then by place order
        22 -> run {
            val left = o1 as LayoutItem
            val right = o2 as LayoutItem
            val azLeft = left.delegate.passDelegate.zIndex
            val azRight = right.delegate.passDelegate.zIndex
            // E.g. zIndex 0 against 1 puts the zIndex 0 item first whatever the place orders.
            if (azLeft == azRight) left.getPlaceOrder().compareTo(right.getPlaceOrder()) else (azLeft.compareTo(azRight))
        }
        // missing index counts as 0
        23 -> {
            val key = ConstraintKeys.sortIndex
            // Both values are widened to Float, so an Int 2 and a Float 1.5f under the key order
            // as 1.5 before 2; a stored value that is not a Number makes the cast throw.
            val left = (((o1 as ConstraintState).config.props.get(key) ?: 0f) as Number).toFloat()
            val right = (((o2 as ConstraintState).config.props.get(key) ?: 0f) as Number).toFloat()
            (left.compareTo(right))
        }
        // by span length (second - first)
        24 -> run {
            // E.g. (2, 5) spans 3 and (0, 1) spans 1, giving 2, so (0, 1) sorts first.
            val a = o1 as Pair<*, *>
            val b = o2 as Pair<*, *>
            ((a.second as Number).toInt() - (a.first as Number).toInt()) -
                ((b.second as Number).toInt() - (b.first as Number).toInt())
        }
        // by area
        25 -> ((o1 as Size).width.toLong() * o1.height -
            (o2 as Size).width.toLong() * o2.height).sign
        else -> ((o1 as SortableItem).position.compareTo((o2 as SortableItem).position))
    }
}
