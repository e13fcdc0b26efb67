/*
 * Stores the full argument list of app.core5.I_2.a and replays it when invoked with a composer.
 */
package app.compose2

import androidx.compose.runtime.Composer

class RecomposeLambda(
    val modifier: I0.o_2,
    val state: g0.x_2,
    val padding: f0.E_2,
    val reversed: Boolean,
    val behavior: c0.p_2,
    val enabled: Boolean,
    val horizontalAlignment: I0.e_2,
    val verticalArrangement: f0.g_2,
    val verticalAlignment: I0.f_2,
    val horizontalArrangement: f0.e_2,
    val content: Function1<*, *>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int)
    {
        // Setting bit 1 on the first changed mask before w0.d_2.F; the second mask goes through F
        // unchanged, and defaults is forwarded as is.
        val flags = w0.d_2.F(changed or 1)
        val flags1 = w0.d_2.F(changed1)
        app.core5.I_2.a(
            modifier,
            state,
            padding,
            reversed,
            behavior,
            enabled,
            horizontalAlignment,
            verticalArrangement,
            verticalAlignment,
            horizontalArrangement,
            content,
            p1,
            flags,
            flags1,
            defaults
        )

    }

}
