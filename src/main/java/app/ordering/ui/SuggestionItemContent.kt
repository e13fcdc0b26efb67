/*
 * Acts as a four-argument function with two unrelated modes chosen by kind, and items changes type
 * with the mode. With kind 0 the arguments are a scope, an index, a composer and a changed
 * bitmask, and it builds the suggestion card for items at that index. Any other kind casts items
 * to y1.d_2, casts p1 to p4 to v1 types and returns a Typeface. A kind and argument mismatch
 * throws at the casts.
 */
package app.ordering.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.compose.ui.platform.LocalContext
import com.torlarel.app.ordering.models.SuggestionsItem
import composables.DrawablePainters
import app.util3.Z4_2
import app.core2.AppConfig2 as AppColors
import w0.*

class SuggestionItemContent(
    val items: Any?,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                // Suggestion card: optional image with an add icon, optional subject and the price.
                val scope = p1 as g0.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as w0.m_2
                val changed = (p4 as Number).toInt()
                val composerImpl = composer as w0.p_2
                // When the bits under mask 6 are 0, dirty gets 4 if composerImpl.f(scope) returns
                // true, else 2; for example changed 0 with f true gives 4.
                var dirty = if ((changed and 6) == 0) {
                    (if (composerImpl.f(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // In the same way, the bits under 0x30 become 32 if d(index) returns true, else
                // 16, so changed 0 with f and d both false gives 2 or 16 = 18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
                }
                // Masking with 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01, which equal 146 only
                // with the first three set and 0x01 clear, such as 18 plus 0x80. Only then, and
                // only if x() returns true, is L() called and nothing built.
                if ((dirty and 0x93) == 146 && composerImpl.x()) {
                    composerImpl.L()
                } else {
                    // items must be a List whose elements are SuggestionsItem here, or the casts
                    // throw.
                    val item = (items as List<*>)[index] as SuggestionsItem
                    // Each Q call is matched by a later p(false): this one by the last call, and
                    // the two inner ones by the p(false) right after their if blocks, so the
                    // pairing holds whether or not imageUrl or subject is null.
                    composerImpl.Q(1261129674)
                    val modifier = I0.l_2.b
                    // large (16) goes to the outer Z4_2.a clip and the icon size; small (8) goes
                    // to layout.a_2.d, f0.i_2.g and the image's Z4_2.a clip.
                    val large = 16f
                    val clipped = Z4_2.a(modifier, k0.f_2.a(large))
                    val background = P0.v_2.c
                    val withBackground = androidx.compose.foundation.a_2.b(clipped, background, P0.q_2.a)
                    val small = 8f
                    val padded = androidx.compose.foundation.layout.a_2.d(withBackground, small)
                    val measurePolicy = f0.r_2.a(f0.i_2.g(small), I0.b_2.n, composerImpl, 54)
                    val compositeKey = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = I0.a_2.c(padded, composerImpl)
                    val nodeFactory = h1.g_2.b
                    composerImpl.U()
                    // l(nodeFactory) runs when O is true, otherwise d0(); the image box repeats
                    // this whole sequence with the same factory and setters.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.d0()
                    }
                    val setMeasurePolicy = h1.g_2.e
                    w0.d_2.B(measurePolicy, setMeasurePolicy, composerImpl)
                    val setLocalMap = h1.g_2.d
                    w0.d_2.B(localMap, setLocalMap, composerImpl)
                    val setCompositeKey = h1.g_2.f
                    // setCompositeKey runs only if O is true or G() differs from the key read
                    // before U().
                    if (composerImpl.O || composerImpl.G() != compositeKey) {
                        B.w_2.v(compositeKey, composerImpl, compositeKey, setCompositeKey)
                    }
                    val setModifier = h1.g_2.c
                    w0.d_2.B(materialized, setModifier, composerImpl)
                    composerImpl.Q(-728362490)
                    // With a null imageUrl, none of the 88-unit box, the F4 request or the ic_add
                    // icon is built.
                    if (item.imageUrl != null) {
                        val imageBoxModifier = androidx.compose.foundation.layout.c_2.f(modifier, 88f)
                        val boxPolicy = f0.n_2.e(I0.b_2.a, false)
                        val boxKey = composerImpl.P
                        val boxLocalMap = composerImpl.m()
                        val boxModifier = I0.a_2.c(imageBoxModifier, composerImpl)
                        composerImpl.U()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.d0()
                        }
                        w0.d_2.B(boxPolicy, setMeasurePolicy, composerImpl)
                        w0.d_2.B(boxLocalMap, setLocalMap, composerImpl)
                        if (composerImpl.O || composerImpl.G() != boxKey) {
                            B.w_2.v(boxKey, composerImpl, boxKey, setCompositeKey)
                        }
                        w0.d_2.B(boxModifier, setModifier, composerImpl)
                        val boxScope = androidx.compose.foundation.layout.b_2.a
                        val request = F4.e_2(composerImpl.k(LocalContext) as Context)
                        request.c = item.imageUrl
                        F4.j.a(request)
                        q4.r_2.b(request.a(), "Image", Z4_2.a(modifier, k0.f_2.a(small)), null, null, composerImpl, 56, 4088)
                        val iconModifier = androidx.compose.foundation.a_2.b(
                            boxScope.a(androidx.compose.foundation.layout.c_2.f(modifier, large), I0.b_2.c),
                            background,
                            k0.f_2.a,
                        )
                        // Color.parseColor throws IllegalArgumentException if
                        // AppColors.primaryColor is not a colour string it accepts; the price
                        // parses the same value again.
                        s0.C_2.a(
                            DrawablePainters.fromResource(composerImpl, com.paytronix.parkers.R.drawable.ic_add),
                            null,
                            iconModifier,
                            P0.q_2.c(Color.parseColor(AppColors.primaryColor)),
                            composerImpl,
                            56,
                            0,
                        )
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    composerImpl.Q(-728341734)
                    // A null subject is skipped, but the price is always drawn; both pass
                    // X8.c_2.c(12) and v1.k.c.
                    if (item.subject != null) {
                        s0.Z_2.a(item.subject, null, 0L, X8.c_2.c(12), v1.k.c, 0L, null, 0L, 0, false, 0, 0,
                            null, composerImpl, 199680, 0, 131030)
                    }
                    composerImpl.p(false)
                    val price = item.price
                    val fontSize = X8.c_2.c(12)
                    s0.Z_2.a(price, null, P0.q_2.c(Color.parseColor(AppColors.primaryColor)), fontSize, v1.k.c, 0L, null, 0L, 0, false,
                        0, 0, null, composerImpl, 199680, 0, 131026)
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
                return Unit
            }
            else -> {
                // Every kind other than 0 lands here; p3 and p4 contribute only their a fields.
                val family = p1 as v1.q_2
                val weight = p2 as v1.k
                val style = (p3 as v1.i_2).a
                val synthesis = p4 as v1.j
                val owner = items as y1.d_2
                val result = (owner.e as v1.e_2).b(family, weight, style, synthesis.a)
                val typeface: Typeface
                // A v1.s_2 result yields its a field directly. Any other result is wrapped in a
                // new L_2 with the previous owner.E, that wrapper replaces owner.E, and the
                // Typeface comes from its c field.
                if (result !is v1.s_2) {
                    val tracker = app.main.actions.L_2(result, owner.E)
                    owner.E = tracker
                    typeface = tracker.c as Typeface
                } else {
                    typeface = result.a as Typeface
                }
                return typeface
            }
        }
    }
}
