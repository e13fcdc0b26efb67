/*
 * Draws the body of one button in Compose, with the button number choosing both how data is cast
 * and what is drawn. Types 0 and 2 and every other value pass a string taken from ImageData,
 * VideoData or FooterButton to the same s0.Z_2.a call with the same fixed arguments. Type 1 passes
 * the result of Q3_2.a for the w0.f0_2 data to s0.C_2.a. If data does not match the type the
 * button asks for, the cast throws ClassCastException.
 */
package app.clips.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.core5.Q3_2
import com.torlarel.app.clips.models.ImageData
import com.torlarel.app.clips.models.VideoData
import com.torlarel.app.ordering.models.FooterButton
import kotlin.jvm.functions.Function3

class ButtonContent(private  val data : Any, private val button:Int ):
    Function3<Any, Any, Any, Unit> {
        override fun invoke(rowScope: Any, composer: Any, int: Any) {
            composer as Composer
            // The flags arrive boxed as Any, so they are read through Number to accept any numeric
            // box.
            val changed = (int as Number).toInt()
            when (button){
                // When the flags masked with 0x51 equal 16 and the composer is skipping, the
                // earlier output is kept; for example 0x10 gives 16 and skips, while 0x11 gives
                // 0x11 and redraws.
                0 -> if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    s0.Z_2.a((data as ImageData).routeCopy.toString(), Modifier, 0L, X8.c_2.c(14), v1.k.d, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                }
                // This branch has no skip check, so it calls through on every invocation.
                1 -> s0.C_2.a(Q3_2.a(composer, (data as w0.f0_2).g()), null, androidx.compose.foundation.layout.c_2.f(Modifier, 100f), P0.v_2.b(0.9f, P0.v_2.c), composer, 3512, 0)
                2 -> if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    s0.Z_2.a((data as VideoData).routeCopy.toString(), Modifier, 0L, X8.c_2.c(14), v1.k.d, 0L, null, 0L, 0, false, 0, 0
                        , null, composer, 199728, 0, 131028)
                }
                else -> if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    s0.Z_2.a((data as FooterButton).integrity, Modifier, 0L, X8.c_2.c(14), v1.k.d, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131028)
                }
            }
        }

    }
