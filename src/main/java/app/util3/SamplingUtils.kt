/*
 * Keeps a per-tag sampling decision stable across runs and reads a Hilt-bound flag.
 * updateSamplingPercentage loads the tag's stored Attribute and draws a sample value only when
 * none is usable. It then compares that value with the new percentage, persists the result and
 * records the decision in CoreSettings.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import app.core3.ActivityProvider
import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint as FragmentFixEntryPoint
import immutable.ImmutableCollections
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import sampling.Attribute
import app.util2.CoreSettings
import app.util2.CorePreferences

object SamplingUtils {
    @JvmStatic
    fun updateSamplingPercentage(tags: String, per: Double) {
        if (CoreSettings.getInstance() == null) return

        var sp = Attribute()

        if (CorePreferences.getInstance() != null) {
            val datastore = CorePreferences.getInstance()
            sp = Attribute()
            var stored: String? = ""
            val preferences = datastore.preferences as SharedPreferences?
            if (preferences != null) {
                stored = preferences.getString(tags + "_percentage", "")
            }
            if (stored != null) {
                sp.load(stored)
            }
        }

        // A zero means nothing usable was stored. The draw is rounded to two decimals, so
        // nextDouble values of 0.995 or more become 1.00.
        if (sp.percentage == 0.0 || sp.sampleValue == 0.0) {
            sp.sampleValue = BigDecimal.valueOf(Random().nextDouble() * 1)
                .setScale(2, RoundingMode.HALF_UP).toDouble()
        }

        sp.percentage = per
        var sampled = false

        // per uses the same 0 to 1 scale: a sample of 0.42 is sampled at per 0.5 but not at 0.3.
        // Reusing the stored sample keeps the decision unchanged while per stays the same.
        if (sp.sampleValue < per) sampled = true

        // Persisting requires a context, but the decision is still recorded in CoreSettings
        // without one.
        if (CoreSettings.getInstance() != null) {
            if (ActivityProvider.getContext() != null) {
                val datastore = CorePreferences.getInstance()
                val editor = datastore.editor as SharedPreferences.Editor?
                if (editor != null) {
                    editor.putString(tags + "_percentage", sp.serialize())
                    editor.apply()
                }
            }

            CoreSettings.setSampled(tags, sampled)
        }
    }


    /**
     * Returns whether the fragment getContext() fix is disabled; true when no flag is bound.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean {
        // A null context throws here. The entry point yields the set of bound values, and
        // checkState throws IllegalStateException if it holds more than one.
        val flags = (dagger.hilt.EntryPoints.get(dagger.hilt.android.internal.Contexts.getApplication(context!!.applicationContext), FragmentFixEntryPoint::class.java) as FragmentFixEntryPoint)
            .disableFragmentGetContextFix
        val sizeHint = ImmutableCollections.SIZE_HINT
        com.google.common.base.Preconditions.checkState(flags.size <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
        if (flags.isEmpty()) {
            return true
        }
        return flags.iterator().next()
    }
}
