/*
 * A zero-argument function that always returns false, shared through the FALSE instance.
 */
package app.keys

import kotlin.jvm.internal.Lambda

class ConstantFalseLambda(arity: Int) : Lambda<Boolean>(arity), Function0<Boolean> {

    override fun invoke(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val FALSE: ConstantFalseLambda = ConstantFalseLambda(0)
    }
}
