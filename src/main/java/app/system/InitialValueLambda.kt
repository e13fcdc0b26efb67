/*
 * Supplies the activity provider's current activity each time it is invoked.
 */
package app.system

import app.core3.ActivityProvider

object InitialValueLambda : () -> Any? {
    override fun invoke(): Any? = ActivityProvider.getCurrent()
}
