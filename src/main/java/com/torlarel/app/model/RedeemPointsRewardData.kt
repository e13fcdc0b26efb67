package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** A reward bought with points: its id, the prompt that confirms the redeem, and its button's label. */
class RedeemPointsRewardData(
    val id: String?,
    @SerializedName("redeem_prompt") val redeemPrompt: String?,
    val button: String?
)
