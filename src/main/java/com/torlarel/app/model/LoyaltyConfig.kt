package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The loyalty program's texts and settings: card login, the card screen and card management. */
data class LoyaltyConfig(
    val title: String? = null,
    @SerializedName("page_id") val pageId: String? = null,
    @SerializedName("advanced_webview") val advancedWebview: Boolean = false,
    @SerializedName("login_subject") val loginSubject: String? = null,
    @SerializedName("login_body") val loginBody: String? = null,
    @SerializedName("login_button") val loginButton: String? = null,
    @SerializedName("login_card_input") val loginCardInput: String? = null,
    @SerializedName("login_pin_input") val loginPinInput: String? = null,
    @SerializedName("login_keyboard_type") val loginKeyboardType: String? = null,
    @SerializedName("password_field") val passwordField: PasswordField? = null,
    @SerializedName("forgot_password") val forgotPassword: String? = null,
    @SerializedName("registration_url") val registrationUrl: String? = null,
    @SerializedName("title_password") val titlePassword: String? = null,
    @SerializedName("sub_title_password") val subTitlePassword: String? = null,
    @SerializedName("registration_template") val registrationTemplate: RegistrationTemplate? = null,
    @SerializedName("support_phone") val supportPhone: String? = null,
    @SerializedName("logout_subject") val logoutSubject: String? = null,
    @SerializedName("logout_body") val logoutBody: String? = null,
    @SerializedName("logout_button_confirm") val logoutButtonConfirm: String? = null,
    @SerializedName("logout_button_cancel") val logoutButtonCancel: String? = null,
    @SerializedName("manage_title") val manageTitle: String? = null,
    @SerializedName("manage_add_subject") val manageAddSubject: String? = null,
    @SerializedName("manage_add_body") val manageAddBody: String? = null,
    @SerializedName("manage_add_card_input") val manageAddCardInput: String? = null,
    @SerializedName("manage_add_pin_input") val manageAddPinInput: String? = null,
    @SerializedName("manage_add_button_copy") val manageAddButtonCopy: String? = null,
    @SerializedName("manage_disable_subject") val manageDisableSubject: String? = null,
    @SerializedName("manage_disable_body") val manageDisableBody: String? = null,
    @SerializedName("manage_disable_button_copy") val manageDisableButtonCopy: String? = null,
    @SerializedName("manage_disable_card_img") val manageDisableCardImg: String? = null,
    @SerializedName("manage_reset_title") val manageResetTitle: String? = null,
    @SerializedName("manage_reset_button_copy") val manageResetButtonCopy: String? = null,
    @SerializedName("support_nav") private val supportNav: SupportNav? = null
) {
    /** The loyalty screen's tabs; a config without them fails here. */
    fun getSupportNav(): SupportNav = supportNav!!

    /** Whether the PIN is required, or hidden altogether. */
    data class PasswordField(
        val required: Boolean?,
        val hidden: Boolean?
    )
}
