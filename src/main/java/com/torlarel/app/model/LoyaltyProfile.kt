package com.torlarel.app.model

/** GET loyalty/extra/profile: the user's loyalty profile. Its fields are read by no screen yet. */
class LoyaltyProfile
