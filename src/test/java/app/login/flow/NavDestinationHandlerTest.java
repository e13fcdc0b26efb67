/*
 * Checks how NavDestinationHandler sets the login screen's toolbar as the navigation destination
 * changes. Phone login shows the toolbar with a fixed title and no quit button, while the landing
 * page hides it. With a loyalty config, titles come from that config. A version 4 login type shows
 * quit instead of back on the recovery email page. go builds a bare destination with the given id
 * and calls onDestinationChanged directly, so no navigation graph is needed.
 */
package app.login.flow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.binding.LoginSignUpBinding;
import app.core2.AppConfig;
import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.LoyaltyConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class NavDestinationHandlerTest {
    /**
     * The binding is inflated once with a started activity's inflater and shared by every go call
     * in a test, so each step's assertions see the views the handler last changed.
     */
    private final LoginSignUpBinding views = LoginSignUpBinding.inflate(
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater());
    private final Gson gson = new Gson();

    private void go(NavDestinationHandler handler, int id) {
        NavDestination destination = new NavDestination("fragment");
        destination.setId(id);
        handler.onDestinationChanged(new NavController(views.getRoot().getContext()), destination, null);
    }

    @Test
    public void theToolbarFollowsTheDestination() {
        // No loyalty config or app version is given; the phone login and landing pages are checked
        // without them.
        NavDestinationHandler handler = new NavDestinationHandler(views, null, null);
        go(handler, R.id.phoneLoginFragment);
        assertEquals(View.VISIBLE, views.getToolbar().getVisibility());
        assertEquals("Mobile Number", views.getTitleText().getText().toString());
        assertEquals(View.GONE, views.getQuit().getVisibility());
        go(handler, R.id.loginLandingFragment);
        assertEquals(View.GONE, views.getToolbar().getVisibility());
    }

    @Test
    public void forcedLoyaltyLoginAndLoginType4ShowQuitInsteadOfBack() {
        // The loyalty title feeds the loyalty login page's title, and
        // registration_template.header_copy feeds the recovery email page's title.
        LoyaltyConfig loyalty = gson.fromJson("{\"title\":\"Rewards\",\"registration_template\":{\"header_copy\":\"Join\"}}", LoyaltyConfig.class);
        AppVersion v4 = gson.fromJson("{\"app_config\":{\"app_login_type\":{\"version\":4}}}", AppVersion.class);
        NavDestinationHandler handler = new NavDestinationHandler(views, loyalty, v4);

        // The preference is written before navigating and stays set for the rest of this test.
        AppConfig.prefs.edit().putBoolean("force_loyalty_login", true).apply();
        go(handler, R.id.loyaltyLoginContainerFragment);
        assertEquals("Rewards", views.getTitleText().getText().toString());
        assertEquals(View.GONE, views.getIvBack().getVisibility());
        assertEquals(View.VISIBLE, views.getQuit().getVisibility());

        go(handler, R.id.recoveryEmailFragment);
        assertEquals("Join", views.getTitleText().getText().toString());
        assertEquals(View.GONE, views.getIvBack().getVisibility());
        assertEquals(View.VISIBLE, views.getQuit().getVisibility());

        // With no app version, the recovery email page shows back and hides quit even though
        // force_loyalty_login is still set.
        go(new NavDestinationHandler(views, loyalty, null), R.id.recoveryEmailFragment);
        assertEquals(View.VISIBLE, views.getIvBack().getVisibility());
        assertEquals(View.GONE, views.getQuit().getVisibility());
    }
}
