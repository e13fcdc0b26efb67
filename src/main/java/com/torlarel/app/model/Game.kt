package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The game feature's texts, colours and tabs, from the app config. */
data class Game(
    val description: String?,
    val explainer: String?,
    @SerializedName("image_url") val imageUrl: String?,
    val position: String?,
    @SerializedName("play_button") val playButton: String?,
    @SerializedName("play_button_text_color") val playButtonTextColor: String?,
    @SerializedName("play_button_background_color") val playButtonBackgroundColor: String?,
    @SerializedName("play_tab") val playTab: String,
    @SerializedName("leaderboard_tab") val leaderboardTab: String,
    @SerializedName("play_info_button") val playInfoButton: String?,
    @SerializedName("play_info_coins_header") val playInfoCoinsHeader: String?,
    @SerializedName("play_info_coins_body") val playInfoCoinsBody: String?,
    @SerializedName("play_info_play_count_header") val playInfoPlayCountHeader: String?,
    @SerializedName("play_info_play_count_body") val playInfoPlayCountBody: String?,
    @SerializedName("redeem_point_currency_name") val redeemPointCurrencyName: String?,
    @SerializedName("redeem_point_error_subject") val redeemPointErrorSubject: String?,
    @SerializedName("redeem_point_error_body") val redeemPointErrorBody: String?,
    @SerializedName("redeem_point_error_submit") val redeemPointErrorSubmit: String?
)
