/*
 * Packs several unrelated actions behind one no-argument function, chosen by kind, with first and
 * second cast to types that depend on that kind. Kind 1 returns a Boolean validity, kind 2 list
 * membership, kind 4 a call result, kind 5 a Drawable, and the rest Unit. A payload that doesn't
 * match its kind fails at the cast with ClassCastException.
 */
package app.ordering.ui

import app.carwash2.ActionHandler
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.ordering.models.Comments
import com.torlarel.app.ordering.models.FooterButton
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Section
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class OrderActionTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as ActionHandler).invoke(second as FooterButton)
                return Unit
            }
            1 -> {
                // Required configurations need a selection and required comments need text.
                val uiState = first as OrderItemUiState
                val commentState = second as MutableState<*>
                val data = uiState.data
                val sections = data?.sections
                val size = sections?.size ?: 0
                // valid is reassigned for every section, so the first failing section decides the
                // result and stops the loop; zero sections give true.
                var valid = true
                for (i in 0 until size) {
                    var type: String? = null
                    val section: Section? = data?.sections?.get(i)
                    run block@{
                        if (section != null && section.type == "configuration" && section.isVisible) {
                            val configuration = section.configuration
                            if (configuration?.required == true) {
                                val selectionsMap = uiState.configIdSelectionsMap
                                // A missing map or no entry for the section id gives null, which
                                // passes; only a present but empty list fails and skips the rest
                                // of this section's checks.
                                val list = selectionsMap?.get(section.id) as List<*>?
                                if (list != null && list.isEmpty()) {
                                    valid = false
                                    return@block
                                }
                            }
                        }
                        // Sections that get past the configuration check, configuration sections
                        // included, set valid back to true unless they are required comments.
                        type = section?.type
                        if (type == "comments") {
                            val comments: Comments? = section?.comments
                            // commentState.value is read only for required comments, and it must
                            // then be a TextFieldValue; text of length 0 fails.
                            valid = if (comments?.required == true && (commentState.value as TextFieldValue).text.length == 0) false else true
                        } else {
                            valid = true
                        }
                    }
                    if (!valid) break
                }
                return valid
            }
            2 -> {
                val selections = first as List<Option>
                val option = second as Option
                // contains compares with equals, so an equal but distinct Option instance also
                // counts.
                return selections.contains(option)
            }
            3 -> {
                (first as OptionSelectLambda).invoke(second as Option)
                return Unit
            }
            4 -> return Wi.b_2.e(Pair(first as u4.f_2, second as ClassReference))
            5 -> {
                val flag = second as Ref.BooleanRef
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = first as v4.f_2
                val source = r6.i5_2.c(decoder.a, decoder.c)
                val drawable: Drawable = try {
                    ImageDecoder.decodeDrawable(decoder.b(source), s4.w_2(decoderRef, decoder, flag, 1))
                } finally {
                    decoderRef.element?.close()
                    source.close()
                }
                return drawable
            }
            else -> {
                // Any kind outside 0 to 5 lands here and needs a MainActivity first and a String
                // second.
                val activity = first as MainActivity
                MainActivity.markDiscountRedeemed(activity, second as String)
                return Unit
            }
        }
    }
}
