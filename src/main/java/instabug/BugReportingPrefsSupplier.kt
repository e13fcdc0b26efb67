/*
 * When invoked, opens the named shared preferences from the current context through CoreRegistry.
 */
package instabug

import android.content.SharedPreferences
import app.di.factory.CoreRegistry
import app.core3.ActivityProvider
import kotlin.jvm.internal.Lambda

/**
 * Instabug shared preferences initializer.
 *
 * Returns null if [ActivityProvider.getContext] returns null.
 */
class BugReportingPrefsSupplier(arity: Int) : Lambda<SharedPreferences?>(arity), Function0<SharedPreferences?> {
	override fun invoke(): SharedPreferences? = ActivityProvider.getContext()
			?.run { CoreRegistry.getPreferences(this, "instabug_bug_reporting") }

	companion object {
		/**
		 * BugReportingPrefs.prefsLazy uses this single arity-0 instance as its initializer.
		 */
		@JvmField
		val instance = BugReportingPrefsSupplier(0)
	}
}
