/*
 * Draws one configuration as a column: a title row with the subject and, when required is
 * non-null, a required marker, then the description, then the option list. For expandable
 * configurations it adds a grey 0.5f element and a toggle button. expandedState is the shared
 * piece: this class reads it for the list and the arrow rotation, wraps it in ToggleStateAction as
 * the button's click action, and passes it to ExpandToggleContent, which picks its label from it.
 * The calls on composerImpl run in a fixed order, and its paired calls must stay balanced.
 */
package app.ordering.ui

import androidx.compose.foundation.layout.AlignModifiers.HorizontalAlignElement
import app.clips.ui.ToggleStateAction
import com.paytronix.parkers.R
import com.torlarel.app.ordering.models.Configuration
import com.torlarel.app.ordering.models.Option
import kotlin.Unit
import w0.*

// 配置项的内容：标题行（含必选标记）、描述、随展开状态显示的选项列表，
// 以及可展开时的分隔线和“View All / View Less”切换按钮。
class ConfigurationItemContent(
    private val configuration: Configuration,
    private val expandedState: w0.a0_2<Boolean>,
    private val options: List<*>,
    private val onOptionSelected: (Option) -> Unit,
) : Function3<Y.n_2, w0.m_2, Int, Unit> {
    override fun invoke(scope: Y.n_2, composer: w0.m_2, i: Int) {
        val defaultModifier = I0.l_2.b
        // The same 16f feeds k0.f_2.a, the a_2.g and a_2.f calls, and the c_2.c call just before
        // the option list, so changing it changes all of them together.
        val padding = 16f
        val modifier =
            androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.a_2.b(
                    app.util3.Z4_2.a(
                        androidx.compose.foundation.layout.c_2.b(
                            defaultModifier,
                            1.0f,
                        ),
                        k0.f_2.a(padding),
                    ),
                    P0.v_2.c,
                    P0.q_2.a,
                ),
                padding,
                0.0f,
                0.0f,
                13,
            )
        val columnMeasurePolicy =
            f0.r_2.a(
                f0.i_2.c,
                I0.b_2.m,
                composer,
                0,
            )
        // The cast requires the composer to be a w0.p_2 instance; any other implementation fails
        // here with ClassCastException.
        val composerImpl = composer as w0.p_2
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val effectiveModifier = I0.a_2.c(modifier, composer)
        val nodeConstructor = h1.g_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = h1.g_2.e
        w0.d_2.B(columnMeasurePolicy, setMeasurePolicy, composer)
        val setLocals = h1.g_2.d
        w0.d_2.B(columnLocals, setLocals, composer)
        val setKeyHash = h1.g_2.f
        // B.w_2.v runs only when O is set or G() no longer equals the P value read before this
        // node was set up; the title row repeats this check with its own hash.
        if (composerImpl.O || composerImpl.G() != columnKeyHash) {
            B.w_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        val setModifier = h1.g_2.c
        w0.d_2.B(effectiveModifier, setModifier, composer)

        // 标题行
        val rowModifier = androidx.compose.foundation.layout.a_2.f(defaultModifier, padding, 0.0f, 2)
        val rowMeasurePolicy = f0.K_2.a(f0.i_2.a, I0.b_2.j, composer, 0)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val effectiveRowModifier = I0.a_2.c(rowModifier, composer)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeConstructor)
        } else {
            composerImpl.d0()
        }
        w0.d_2.B(rowMeasurePolicy, setMeasurePolicy, composer)
        w0.d_2.B(rowLocals, setLocals, composer)
        if (composerImpl.O || composerImpl.G() != rowKeyHash) {
            B.w_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        w0.d_2.B(effectiveRowModifier, setModifier, composer)
        s0.Z_2.a(
            configuration.subject,
            f0.M_2.a(1.0f),
            0L,
            X8.c_2.c(16),
            v1.k.c,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            199680,
            0,
            131028,
        )
        // Each Q call in this method is matched by a p(false) after its conditional part; keep
        // that pairing when adding or removing branches.
        composerImpl.Q(1164686483)
        // Only a non-null required value produces the marker; when it is null, the row holds just
        // the subject text.
        if (configuration.required != null) {
            app.core5.F_2.d(
                configuration.required,
                composer,
                0,
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)

        f0.b_2.a(androidx.compose.foundation.layout.c_2.c(defaultModifier, 8f), composer)
        s0.Z_2.a(
            configuration.description,
            androidx.compose.foundation.layout.a_2.f(
                defaultModifier,
                padding,
                0.0f,
                2,
            ),
            app.core5.P3_2.a(
                composer,
                R.color.RT_GENERAL_TEXT,
            ),
            X8.c_2.c(
                14,
            ),
            v1.k.b,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            199728,
            0,
            131024,
        )
        f0.b_2.a(androidx.compose.foundation.layout.c_2.c(defaultModifier, padding), composer)
        // expandedState is read and cast to Boolean on each call; the result is the first argument
        // of a_2.d, which receives OptionListContent as its content.
        val visible = expandedState.value as Boolean
        val enterTransition = Y.C_2.a()
        val exitTransition = Y.C_2.b()
        androidx.compose.animation.a_2.d(
            visible,
            null,
            enterTransition,
            exitTransition,
            null,
            E0.h_2.b(
                -115559981,
                OptionListContent(configuration, options, onOptionSelected, 0),
                composer,
            ),
            composer,
            1600518,
        )
        composerImpl.Q(-207780974)
        // Non-expandable configurations get no toggle, so nothing in this class changes
        // expandedState for them, and the list follows whatever value it already holds.
        if (configuration.expandable) {
            s0.L_2.c(
                null,
                0.5f,
                app.core5.P3_2.a(
                    composer,
                    R.color.TILE_GREY,
                ),
                composer,
                48,
            )
            // Expanded gives 180f and collapsed gives 0f as the first argument; the returned state
            // goes to ExpandToggleContent, which builds the arrow's layer block from it.
            val rotationState =
                Z.h_2.a(
                    if (expandedState.value as Boolean) {
                        180.0f
                    } else {
                        0.0f
                    },
                    null,
                    composer,
                    0,
                    30,
                )
            composerImpl.Q(-207774453)
            var toggleAction = composerImpl.G()
            // A ToggleStateAction wrapping expandedState is created only when G() returns the
            // w0.l_2.a value, and it is then passed to a0; otherwise the object returned by G() is
            // used as the click handler.
            if (toggleAction === w0.l_2.a) {
                toggleAction = ToggleStateAction(expandedState, 3)
                composerImpl.a0(toggleAction)
            }
            val onClick = toggleAction as Function0<*>
            composerImpl.p(false)
            // The button gets the toggle action as its first argument,
            // HorizontalAlignElement(I0.b_2.n) as its second, and ExpandToggleContent, fed the
            // same rotationState and expandedState, as its content.
            s0.L_2.f(
                onClick,
                HorizontalAlignElement(
                    I0.b_2.n,
                ),
                false,
                null,
                null,
                null,
                E0.h_2.b(
                    -181724845,
                    ExpandToggleContent(rotationState, expandedState, 0),
                    composer,
                ),
                composer,
                805306374,
                508,
            )
        }
        // This p(false) matches Q(-207780974) and runs whether or not the configuration is
        // expandable.
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
