/*
 * Returns a value chosen by kind each time it is invoked. Kinds 0, 1 and 3 construct a new
 * instance on every call, kind 2 returns true, and any other kind returns DiagnosticEventLogger
 * itself.
 */
package factories

import app.crash.CrashFeaturesResponseHandler
import diagnostics.events.DiagnosticEventLogger
import app.exitinfo.ExitInfoFlags
import survey.ui.TextEncoder as FunctionTask
import kotlin.jvm.internal.Lambda

class FactorySupplier(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), Function0<Any> {
	override fun invoke(): Any = when (kind) {
		0 -> CrashFeaturesResponseHandler(1)
		1 -> ExitInfoFlags()
		2 -> true
		3 -> FunctionTask(9)
		else -> DiagnosticEventLogger
	}

	/**
	 * Each preset has arity 0 and a different kind from 0 to 4, so each branch of invoke has one
	 * preset. Only the kind argument decides which branch runs, not the field name.
	 */
	companion object {
		@JvmField
		val crashFeaturesResponseHandlerFactory = FactorySupplier(0, 0)
		@JvmField
		val systemEventFlagsFactory = FactorySupplier(0, 1)
		@JvmField
		val deviceFeaturesFlagsFactory = FactorySupplier(0, 2)
		@JvmField
		val jankStatsRunningFactory = FactorySupplier(0, 3)
		@JvmField
		val unhandledCaptureFlagsFactory = FactorySupplier(0, 4)
	}
}
