/*
 * Supplies a lazy layout with item data. Counts and content types come from itemProvider's
 * interval list, keys come from lazyItems with itemProvider as fallback, and e() composes one item
 * through ThreadDumpLambda mode 0. Equality and hash code depend only on itemProvider, so two
 * providers over the same itemProvider are equal whatever their state, slotFactory or lazyItems.
 */
package app.compose2

import androidx.compose.runtime.Composer

class SlotItemProvider(val state: g0.x_2, val itemProvider: g0.f_2, val slotFactory: g0.b_2, val lazyItems: A4.g_2) : h0.x_2 {

    override fun a(o: Any): Int {
        return lazyItems.a(o)
    }

    override fun b(): Int {
        return itemProvider.a().b
    }

    /**
     * Looks up a key in lazyItems first; only when that gives null does itemProvider.b(index)
     * supply one.
     */
    override fun c(index: Int): Any {
        val key = lazyItems.p(index)
        if (key == null) {
            return itemProvider.b(index)
        }
        return key
    }

    override fun d(index: Int): Any? {

        val interval = itemProvider.a.n(index)
        // The interval's start is subtracted, so an interval starting at 10 sees index 13 as local
        // index 3.
        val localIndex = index - interval.a

        return interval.c.a().invoke(localIndex)
    }

    override fun e(index: Int, key: Any, composer: Composer, changed: Int) {
        val composerImpl = composer as w0.p_2
        composerImpl.S(-462424778)
        // Each argument adds one of two bits: index 4 if changed else 2, key 32 or 16, this
        // provider 256 or 128; the caller's changed bits are merged in.
        val flags = (if (composerImpl.d(index)) 4 else 2) or changed or
                (if (composerImpl.h(key)) 32 else 16) or
                (if (composerImpl.f(this)) 256 else 128)
        // 146 is 2 + 16 + 128, the bits set when index, key and this all report unchanged; then,
        // if x() is true, L() is called instead of composing.
        if ((flags and 0x93) == 146 && composerImpl.x()) {
            composerImpl.L()
        } else {
            app.core5.E2_2.a(
                key,
                index,
                state.q,
                E0.h_2.b(-824725566, ThreadDumpLambda(this, index, 0), composerImpl),
                composerImpl,
                (flags shr 3 and 0xe) or 0xc00 or (flags shl 3 and 0x70)
            )
        }
        // After the group, a restart scope, if present, gets a lambda built from this call's
        // arguments.
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = E0.a_2(this, index, key, changed, 3)
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SlotItemProvider) return false

        return itemProvider == other.itemProvider
    }

    override fun hashCode(): Int {
        return itemProvider.hashCode()
    }

}
