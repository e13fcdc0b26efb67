package com.torlarel.app.model

/**
 * A row of the feedback screen: "url" opens url, "Logout" signs out, any other type lists its
 * options and then the support form, whose hints and issue choices it carries.
 */
data class FeedbackCategory(
    val title: String?,
    val type: String?,
    val url: String?,
    val options: List<FeedbackCategory>?,
    val email_placeholder: String?,
    val store_address_placeholder: String?,
    val issue_option_placeholder: String?,
    val issue_body_placeholder: String?,
    val issue_options: List<String>?,
)
