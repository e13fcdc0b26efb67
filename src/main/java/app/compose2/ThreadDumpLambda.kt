/*
 * A two-argument lambda with three modes chosen by requestoptions. Modes 0 and 1 compose the
 * lazy-layout item at index unsafe from grayRawOut's interval list, with p2 as the changed mask.
 * Any other mode builds a JSON object for one thread: grayRawOut is the crashing thread, p1 the
 * thread's position and unsafe is forwarded to app.util3.H5_2.a.
 */
package app.compose2

import androidx.compose.runtime.Composer
import org.json.JSONObject

class ThreadDumpLambda(val grayRawOut: Any?, val unsafe: Int, val requestoptions: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (requestoptions) {
            0 -> {
                val composer = p1 as Composer
                // With the mask's low two bits equal to 2 and x() true, composing is replaced by
                // L().
                if (((p2 as Number).toInt() and 3) == 2 && (composer as w0.p_2).x()) {
                    (composer as w0.p_2).L()
                } else {
                    val provider = grayRawOut as SlotItemProvider
                    val intervals = provider.itemProvider.a
                    val interval = intervals.n(unsafe)
                    val localIndex = unsafe - interval.a
                    // The interval's content must be a SlotEntry, or this cast throws; the slot is
                    // then called with the item's local index.
                    val slot = (interval.c as SlotEntry).slot
                    slot.c(provider.slotFactory, localIndex, composer, 0)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as w0.p_2).x()) {
                    (composer as w0.p_2).L()
                } else {
                    // Same lookup as mode 0, but over an i0.x_2's intervals, with i0.q_2 contents
                    // and i0.C_2.a as first argument.
                    val intervals = (grayRawOut as i0.x_2).b.c
                    val interval = intervals.n(unsafe)
                    val localIndex = unsafe - interval.a
                    val item = interval.c as i0.q_2
                    item.b.c(i0.C_2.a, localIndex, composer, 0)
                }
                return Unit
            }
            else -> {
                val index = (p1 as Number).toInt()
                val thread = p2 as Thread
                val isFirst = index == 0
                val threadJson: JSONObject = app.util3.H5_2.b(thread)
                threadJson.put("isMain", app.util3.H5_2.c(thread))
                // Reference equality: only the very Thread object held in grayRawOut counts as
                // crashing.
                val isCrashing = thread === grayRawOut
                // Full output is requested for the thread at position 0 or the crashing one;
                // position 2 that isn't crashing gets false.
                val includeFull = isFirst || isCrashing
                val result = app.util3.H5_2.a(
                    thread,
                    unsafe,
                    includeFull,
                    null
                )
                // The pair's first element becomes stackTrace and its second, read as a number,
                // droppedFrames.
                val stackTrace = result.first as String
                val droppedFrames = (result.second as Number).toInt()
                threadJson.put("stackTrace", stackTrace)
                threadJson.put("droppedFrames", droppedFrames)
                threadJson.put("isCrashing", isCrashing)
                return threadJson
            }
        }
    }
    }
