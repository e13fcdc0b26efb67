/*
 * Returns a value chosen by kind each time it is invoked: a new random UUID string for kind 0,
 * fixed integer sets for kinds 1 and 2, and otherwise a map from each element of
 * LazyHolder.primaryLazy to a weight.
 */
package app.core3

import java.util.UUID
import kotlin.jvm.internal.Lambda

class ConstantsSupplier(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), Function0<Any> {
	override fun invoke(): Any = when (kind) {
		0 -> UUID.randomUUID().toString()
		1 -> setOf(8, 6, 16, 32, 64)
		2 -> setOf(1, 4, 8, 6, 16, 32, 64)
		else -> {
			LazyHolder.primaryLazy.value
					.associateWith {
						// For example, element 4 maps to 3, element 16 maps to 1, and any element
						// in neither group maps to 0.
						when (it) {
							1, 4 -> 3
							6, 8, 16, 32, 64 -> 1
							else -> 0
						}
					}
		}
	}

	companion object {
		@JvmField
		val uuidSupplier = ConstantsSupplier(0, 0)
		@JvmField
		val sampleSizes = ConstantsSupplier(0, 1)
		@JvmField
		val formatSizes = ConstantsSupplier(0, 2)
		@JvmField
		val bitDepthFlags = ConstantsSupplier(0, 3)
	}
}
