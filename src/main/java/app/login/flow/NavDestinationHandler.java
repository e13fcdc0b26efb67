/*
 * Listens for navigation changes in the login and sign-up flow and sets the toolbar, title, back
 * icon and quit action in the binding for each destination. Every call first resets quit to hidden
 * and the back icon to visible, then either hides the toolbar or shows it and applies destination
 * rules. Those rules draw on the loyalty config, the app version's login type and the
 * force_loyalty_login preference, with fixed title strings for the SMS and phone steps.
 */
package app.login.flow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.binding.LoginSignUpBinding;
import app.core2.AppConfig;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.paytronix.parkers.R;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.LoyaltyConfig;
import com.torlarel.app.model.RegistrationTemplate;

public final class NavDestinationHandler implements NavController.OnDestinationChangedListener {
    public final AppVersion appVersion;
    public final LoyaltyConfig loyaltyConfig;
    public final LoginSignUpBinding views;

    public NavDestinationHandler(final LoginSignUpBinding views, final LoyaltyConfig loyaltyConfig, final AppVersion appVersion) {
        this.views = views;
        this.loyaltyConfig = loyaltyConfig;
        this.appVersion = appVersion;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        updateToolbar(destination);
    }

    /**
     * Resets first, so a destination branch that sets nothing leaves quit hidden and the back icon
     * visible.
     */
    public final void updateToolbar(final NavDestination backStackEntry) {
        final LoginSignUpBinding views = this.views;
        final View secondaryAction = views.getQuit();
        // 8 and 0 are View.GONE and View.VISIBLE; secondaryVisibility starts as GONE and only the
        // recovery email branch changes it.
        int secondaryVisibility = 8;
        secondaryAction.setVisibility(8);
        final View navigationIcon = (ImageView) views.getIvBack();
        navigationIcon.setVisibility(0);
        final int h = backStackEntry.getId();
        final View toolbar = views.getToolbar();
        // These destinations show no toolbar.
        if (h != R.id.loginLandingFragment && h != R.id.otpVerificationV4Fragment && h != R.id.phoneLoginV4Fragment && h != R.id.loginSignUpMainFragment && h != R.id.introRegisterFragment && h != R.id.webViewFragment) {
            toolbar.setVisibility(0);
            final TextView textView = views.getTitleText();
            final LoyaltyConfig loyaltyConfig = this.loyaltyConfig;
            String title = null;
            switch (backStackEntry.getId()) {
                case R.id.loyaltyLoginContainerFragment: {
                    final boolean forceLoyaltyLogin = AppConfig.prefs.getBoolean("force_loyalty_login", false);
                    // With force_loyalty_login set, absent meaning false, the back icon is hidden
                    // and quit shown; otherwise the icon shows and quit stays hidden.
                    navigationIcon.setVisibility(!forceLoyaltyLogin ? 0 : 8);
                    // A missing loyalty config passes null, which leaves the title empty.
                    textView.setText((CharSequence) (loyaltyConfig != null ? loyaltyConfig.getTitle() : title));
                    secondaryAction.setVisibility(forceLoyaltyLogin ? 0 : secondaryVisibility);
                    return;
                }
                case R.id.otpVerificationFragment:
                    textView.setText((CharSequence) "SMS Verification");
                    return;
                case R.id.phoneLoginFragment:
                    textView.setText((CharSequence) "Mobile Number");
                    return;
                case R.id.recoveryEmailFragment: {
                    final AppVersion appVersion = this.appVersion;
                    AppVersion.AppConfig appConfig;
                    AppVersion.AppConfig.AppLoginType appLoginType;
                    Long version;
                    // The version is read twice along the same null-checked chain, once for the
                    // icon and once for quit, so both always agree.
                    int visibility;
                    // Login flow version 4 swaps the navigation icon for the secondary action.
                    if (appVersion != null && (appConfig = appVersion.getAppConfig()) != null
                            && (appLoginType = appConfig.appLoginType) != null
                            && (version = appLoginType.getVersion()) != null && version.longValue() == 4L) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    navigationIcon.setVisibility(visibility);
                    // Example: version 4 gives icon GONE and quit VISIBLE; a missing config, login
                    // type or version, or another value such as 3, gives icon VISIBLE and quit
                    // GONE.
                    if (appVersion != null) {
                        final AppVersion.AppConfig appConfig2 = appVersion.getAppConfig();
                        if (appConfig2 != null) {
                            final AppVersion.AppConfig.AppLoginType appLoginType2 = appConfig2.appLoginType;
                            if (appLoginType2 != null) {
                                final Long version2 = appLoginType2.getVersion();
                                if (version2 != null && version2.longValue() == 4L) {
                                    secondaryVisibility = 0;
                                }
                            }
                        }
                    }
                    secondaryAction.setVisibility(secondaryVisibility);
                    // The title stays null when the loyalty config or its registration template is
                    // missing.
                    if (loyaltyConfig != null) {
                        final RegistrationTemplate registrationTemplate = loyaltyConfig.getRegistrationTemplate();
                        if (registrationTemplate != null) {
                            title = registrationTemplate.getHeaderCopy();
                        }
                    }
                    textView.setText((CharSequence) title);
                    return;
                }
                // Other destinations that show the toolbar keep the reset state and whatever title
                // text was set before.
                default:
                    return;
            }
        }
        // Reached only for the six listed destinations, since every switch branch returns.
        toolbar.setVisibility(8);
    }
}
