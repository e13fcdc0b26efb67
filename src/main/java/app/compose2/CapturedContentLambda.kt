/*
 * Holds every argument of one of two layout calls and replays it when invoked with a composer.
 * seed 0 calls app.core5.H_2.a and any other seed calls app.core5.H_2.b. arrangement and alignment
 * are stored untyped and cast to the type the chosen call expects, and modifier is also cast for
 * b, so stored values of the wrong type throw ClassCastException. The flags passed on come from
 * w0.d_2.F applied to a fixed constant per branch, not from p2 or changed.
 */
package app.compose2

import androidx.compose.runtime.Composer

class CapturedContentLambda(
    val modifier: I0.o_2,
    val state: g0.x_2,
    val padding: f0.E_2,
    val arrangement: Any?,
    val alignment: Any?,
    val behavior: c0.p_2,
    val enabled: Boolean,
    val content: Function1<*, *>,
    val changed: Int,
    val seed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int)
    {
        // The selector picks which of the two merged call sites runs.
        when (seed) {
            0 -> {
                // This branch's flags are built from a different constant than the other branch's.
                val flags = w0.d_2.F(24961)
                app.core5.H_2.a(
                    modifier,
                    state,
                    padding,
                    arrangement as f0.g_2,
                    alignment as I0.e_2,
                    behavior,
                    enabled,
                    content,
                    p1,
                    flags
                )
            }
            else -> {
                val flags = w0.d_2.F(24577)
                // Here modifier must also be an I0.l_2.
                app.core5.H_2.b(
                    modifier as I0.l_2,
                    state,
                    padding,
                    arrangement as f0.e_2,
                    alignment as I0.f_2,
                    behavior,
                    enabled,
                    content,
                    p1,
                    flags
                )
            }
        }

    }

    }
