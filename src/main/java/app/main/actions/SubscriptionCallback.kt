package app.main.actions

import com.torlarel.app.activity.MainActivity

/**
 * Who to tell when a package change goes through: the activity the success dialog is shown on,
 * and the kind of change (7 a purchase, any other a change of package).
 */
class SubscriptionCallback(@JvmField val activity: MainActivity, @JvmField val kind: Int) {
    constructor(activity: MainActivity) : this(activity, 7)
}
