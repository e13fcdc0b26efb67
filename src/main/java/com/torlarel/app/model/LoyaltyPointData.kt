package com.torlarel.app.model

/** GET loyalty/activity: one page of the user's points activity. Its fields are read by no screen yet. */
class LoyaltyPointData
