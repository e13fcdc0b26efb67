package com.torlarel.app.model

/** GET loyalty/activity: one page of the user's points activity, and the points balance. */
class LoyaltyPointData(
    val activity: List<Activity>?,
    val points: Int,
) {
    /** One entry: what earned or spent the points, how many, and the balance after it. */
    class Activity(val title: String?, val points: Int, val balance: Int)
}
