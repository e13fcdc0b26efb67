/*
 * Fills the toggle button with a text label chosen from expandedState and an arrow icon whose
 * layer block is built from the rotation state. Both the text color and the icon tint come from
 * AppConfig.primaryColor through Color.parseColor, which throws IllegalArgumentException if that
 * string is not a color Android can parse.
 */
package app.ordering.ui

import android.graphics.Color
import app.core2.AppConfig
import com.paytronix.parkers.R
import kotlin.Unit
import w0.*

// “View All / View Less”按钮的内容：按展开状态切换文案，并绘制随旋转状态转动的箭头图标。
class ExpandToggleContent(
    private val state: Y0_2,
    private val expandedState: w0.a0_2<Boolean>,
    private val variant: Int,
) : Function3<f0.M_2, w0.m_2, Int, Unit> {
    override fun invoke(mRow: f0.M_2, composer: w0.m_2, i: Int) {
        // 两种变体只在分组 key 与箭头图层块的变体参数上不同
        val groupKey = if (variant == 0) 1164761524 else 218055180
        val rotationVariant = if (variant == 0) 0 else 1
        // When the bits of i masked by 0x51 equal 16 and x() returns true, only L() is called, and
        // neither the text nor the icon is emitted on this call.
        if ((i and 0x51) == 16 && (composer as w0.p_2).x()) {
            (composer as w0.p_2).L()
        } else {
            // The label is read from expandedState on every call: true gives "View Less" and false
            // gives "View All".
            s0.Z_2.a(
                if (expandedState.value as Boolean) "View Less" else "View All",
                null,
                P0.q_2.c(Color.parseColor(AppConfig.primaryColor)),
                0L,
                v1.k.d,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                196608,
                0,
                131034,
            )
            app.core5.Q3_2.a(
                composer,
                R.drawable.ic_keyboard_arrow,
            ).let { iconPainter ->
                val tint = P0.q_2.c(Color.parseColor(AppConfig.primaryColor))
                val composerImpl = composer as w0.p_2
                composerImpl.Q(groupKey)
                val changed = composerImpl.f(state)
                var rotationBlock = composerImpl.G()
                // ArrowRotationLayer is rebuilt when f(state) returns true or G() yields w0.l_2.a,
                // and the new block is passed to a0; otherwise the object from G() is used as the
                // layer block as is.
                if (changed || rotationBlock === w0.l_2.a) {
                    rotationBlock = ArrowRotationLayer(state, rotationVariant)
                    composerImpl.a0(rotationBlock)
                }
                val layerBlock = rotationBlock as Function1<*, *>
                composerImpl.p(false)
                s0.C_2.a(
                    iconPainter,
                    "Selector",
                    androidx.compose.ui.graphics.a_2.a(
                        I0.l_2.b,
                        layerBlock,
                    ),
                    tint,
                    composerImpl,
                    56,
                    0,
                )
            }
        }
    }
}
