/*
 * Holds the app configuration as Gson builds it from JSON. Each nested section is its own static
 * class, and @SerializedName maps the snake_case keys onto the fields. A section or string missing
 * from the JSON stays null, a boolean or int field falls back to false or 0, and a boxed Long or
 * Float stays null. So readers must null-check objects and boxed numbers before use. The getters
 * simply return the public, mutable fields; nothing here validates or transforms them.
 */
package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** GET app/versionCheckExt: the app's configuration, stored and read at every start. */
public class AppVersion {
    /**
     * Null when the answer has no app_config, which is why the login landing screen stops when it
     * finds no config.
     */
    @SerializedName("app_config")
    public AppConfig appConfig;
    @SerializedName("features_data")
    public FeaturesData featuresData;
    public Integrations integrations;
    public Defaults defaults;
    public Colors colors;
    @SerializedName("age_gate")
    public AgeGate ageGate;
    /**
     * Boxed, so a missing minimum_version is null rather than 0, and unboxing it without a check
     * throws.
     */
    @SerializedName("minimum_version")
    public Long minimumVersion;
    @SerializedName("loyalty_config")
    public LoyaltyConfig loyaltyConfig;

    /**
     * Only these five sections have getters; defaults and ageGate are read through their public
     * fields.
     */
    public AppConfig getAppConfig() { return appConfig; }
    public FeaturesData getFeaturesData() { return featuresData; }
    public LoyaltyConfig getLoyaltyConfig() { return loyaltyConfig; }
    public Integrations getIntegrations() { return integrations; }
    public Colors getColors() { return colors; }

    public static class AppConfig {
        @SerializedName("app_login_type")
        public AppLoginType appLoginType;
        @SerializedName("app_login_data")
        public AppLoginData appLoginData;
        @SerializedName("platform_title")
        public String platformTitle;
        @SerializedName("top_bar_theme")
        public String topBarTheme;
        @SerializedName("home_page_id")
        public String homePageId;
        /**
         * A primitive, so a missing intro_enabled reads as false.
         */
        @SerializedName("intro_enabled")
        public boolean introEnabled;
        /**
         * A missing store_navigator_version reads as 0, not null.
         */
        @SerializedName("store_navigator_version")
        public int storeNavigatorVersion;
        @SerializedName("setting_title")
        public String settingTitle;
        @SerializedName("show_powered_by")
        public boolean showPoweredBy;
        @SerializedName("powered_by_url")
        public String poweredByUrl;
        @SerializedName("feedback_title")
        public String feedbackTitle;
        @SerializedName("feedback_copy")
        public String feedbackCopy;
        @SerializedName("feedback_button")
        public String feedbackButton;
        /**
         * signin_title, signin_copy and signin_button replace the login landing screen's texts
         * when they are non-null; signinInput has no getter and is read as a field.
         */
        @SerializedName("signin_title")
        public String signinTitle;
        @SerializedName("signin_copy")
        public String signinCopy;
        @SerializedName("signin_input")
        public String signinInput;
        @SerializedName("signin_button")
        public String signinButton;
        @SerializedName("store_filter_title")
        public String storeFilterTitle;
        @SerializedName("store_filter_copy")
        public String storeFilterCopy;
        @SerializedName("store_filter_keyboard_type")
        public String storeFilterKeyboardType;
        @SerializedName("show_business_logo")
        public boolean showBusinessLogo;
        /** The screen to open when the store map has no default store and no location. */
        @SerializedName("no_default_store_no_gps")
        public RouteInfo noDefaultStoreNoGps;
        @SerializedName("directory_gas_icon")
        public String directoryGasIcon;
        @SerializedName("notification_alert_title")
        public String notificationAlertTitle;
        @SerializedName("notification_alert_copy")
        public String notificationAlertCopy;
        @SerializedName("notification_alert_confirm")
        public String notificationAlertConfirm;
        @SerializedName("setting_header")
        public String settingHeader;
        @SerializedName("setting_copy")
        public String settingCopy;
        @SerializedName("refer_user_modal")
        public String referUserModal;
        @SerializedName("participating_stores_copy")
        public String participatingStoresCopy;
        /**
         * Boxed, so a missing redemption_timer_seconds is null, which is distinct from an explicit
         * 0.
         */
        @SerializedName("redemption_timer_seconds")
        public Long redemptionTimerSeconds;
        @SerializedName("coupon_redeem_copy")
        public String couponRedeemCopy;
        /**
         * A primitive, so it reads as false when the key is absent.
         */
        @SerializedName("hide_coupon_not_accepted_button")
        public boolean hideCouponNotAcceptedButton;
        /**
         * Has no key annotation, so Gson reads it from the JSON key game, the field's own name.
         */
        public Game game;
        @SerializedName("car_wash")
        public CarWash carWash;
        /**
         * Null when rewards_settings is absent; a present section can still hold null texts.
         */
        @SerializedName("rewards_settings")
        public RewardsSettings rewardsSettings;
        /** The feed header's settings as the backend sends them, handed to its stats row's callback. */
        @SerializedName("header_config")
        public com.google.gson.JsonObject headerConfig;

        /**
         * Only some AppConfig fields have getters; the rest are read directly as public fields.
         */
        public String getSettingTitle() { return settingTitle; }
        public String getParticipatingStoresCopy() { return participatingStoresCopy; }
        public boolean getShowBusinessLogo() { return showBusinessLogo; }
        public boolean getShowPoweredBy() { return showPoweredBy; }
        public String getPoweredByUrl() { return poweredByUrl; }
        public String getFeedbackTitle() { return feedbackTitle; }
        public String getFeedbackCopy() { return feedbackCopy; }
        public String getFeedbackButton() { return feedbackButton; }
        public Game getGame() { return game; }

        /** The rewards list's texts: its title and the points header's subject and body. */
        public static class RewardsSettings {
            /**
             * Has no key annotation, so it is read from the key title.
             */
            public String title;
            @SerializedName("redeem_point_head_subject")
            public String redeemPointHeadSubject;
            @SerializedName("redeem_point_head_body")
            public String redeemPointHeadBody;

            public String getTitle() { return title; }
            public String getRedeemPointHeadSubject() { return redeemPointHeadSubject; }
            public String getRedeemPointHeadBody() { return redeemPointHeadBody; }
        }

        /** The car wash screens' texts: changing or cancelling a package, emailing a receipt. */
        public static class CarWash {
            @SerializedName("change_package_subject")
            public String changePackageSubject;
            @SerializedName("change_package_copy")
            public String changePackageCopy;
            @SerializedName("change_package_confirm_button")
            public String changePackageConfirmButton;
            @SerializedName("change_package_cancel_button")
            public String changePackageCancelButton;
            @SerializedName("cancel_package_subject")
            public String cancelPackageSubject;
            @SerializedName("cancel_package_copy")
            public String cancelPackageCopy;
            @SerializedName("cancel_package_confirm_button")
            public String cancelPackageConfirmButton;
            @SerializedName("cancel_package_cancel_button")
            public String cancelPackageCancelButton;
            @SerializedName("email_receipt_subject")
            public String emailReceiptSubject;
            @SerializedName("email_receipt_body")
            public String emailReceiptBody;
            @SerializedName("email_receipt_button")
            public String emailReceiptButton;

            /**
             * Only the email receipt texts have getters; the package change and cancel texts are
             * read as fields.
             */
            public String getEmailReceiptSubject() { return emailReceiptSubject; }
            public String getEmailReceiptBody() { return emailReceiptBody; }
            public String getEmailReceiptButton() { return emailReceiptButton; }
        }

        /** 2 signs in by email, 3 by device, 4 by SMS code. */
        public static class AppLoginType {
            /**
             * Boxed, so a missing version is null. Compare it with equals, or unbox it only after
             * a null check, since unboxing null throws.
             */
            public Long version;

            public Long getVersion() { return version; }
        }
    }

    /**
     * Nested in AppVersion rather than in AppConfig, though AppConfig's appLoginData field is what
     * holds it.
     */
    public static class AppLoginData {
        @SerializedName("leave_sign_up_subject")
        public String leaveSignUpSubject;
        @SerializedName("leave_sign_up_description")
        public String leaveSignUpDescription;
        @SerializedName("leave_sign_up_leave")
        public String leaveSignUpLeave;
        @SerializedName("leave_sign_up_continue")
        public String leaveSignUpContinue;
        @SerializedName("recover_account_sent_subject")
        public String recoverAccountSentSubject;
        @SerializedName("recover_account_sent_description")
        public String recoverAccountSentDescription;
        @SerializedName("recover_account_sent_button")
        public String recoverAccountSentButton;
        @SerializedName("reset_recovery_email_sent_subject")
        public String resetRecoveryEmailSentSubject;
        @SerializedName("reset_recovery_email_sent_description")
        public String resetRecoveryEmailSentDescription;
        @SerializedName("reset_recovery_email_sent_button")
        public String resetRecoveryEmailSentButton;
        /** The sign-in screen's terms text, as HTML. */
        @SerializedName("terms_copy")
        public String termsCopy;

        /**
         * Only the recovery texts have getters; the leave-sign-up texts and termsCopy are read as
         * fields.
         */
        public String getRecoverAccountSentSubject() { return recoverAccountSentSubject; }
        public String getRecoverAccountSentDescription() { return recoverAccountSentDescription; }
        public String getRecoverAccountSentButton() { return recoverAccountSentButton; }
        public String getResetRecoveryEmailSentSubject() { return resetRecoveryEmailSentSubject; }
        public String getResetRecoveryEmailSentDescription() { return resetRecoveryEmailSentDescription; }
        public String getResetRecoveryEmailSentButton() { return resetRecoveryEmailSentButton; }
    }

    public static class AgeGate {
        @SerializedName("prompt_header")
        public String promptHeader;
        @SerializedName("prompt_body")
        public String promptBody;
        /**
         * The field prompSubmit is read from the key prompt_submit, so code must use the field's
         * spelling as it stands.
         */
        @SerializedName("prompt_submit")
        public String prompSubmit;
        @SerializedName("success_header")
        public String successHeader;
        @SerializedName("success_body")
        public String successBody;
        @SerializedName("success_submit")
        public String successSubmit;
        @SerializedName("failure_header")
        public String failureHeader;
        @SerializedName("failure_body")
        public String failureBody;
        @SerializedName("failure_submit")
        public String failureSubmit;
    }

    /** The third-party services the app is set up with, stored as they come. */
    public static class Integrations {
    }

    /**
     * A chain of nullable sections: page, then background, then its values, so each level needs
     * its own null check.
     */
    public static class Defaults {
        public Page page;

        public static class Page {
            public Background background;
        }

        /**
         * Each value can be null; widthRatio is boxed, so a missing width_ratio is null rather
         * than 0.
         */
        public static class Background {
            public String color;
            public String image;
            @SerializedName("width_ratio")
            public Float widthRatio;
        }
    }

    /**
     * The colors are kept as the strings sent; nothing here parses or checks them.
     */
    public static class Colors {
        public String primary;
        public String secondary;

        public String getPrimary() { return primary; }
        public String getSecondary() { return secondary; }
    }
}
