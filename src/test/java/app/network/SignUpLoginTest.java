/*
 * Drives the account endpoints through Calls: email sign-up and repeat login, device status
 * checks, loyalty card linking with card-plus-PIN login, and phone sign-in with a texted code and
 * a refresh token. Suspending calls run through Calls.run. Successes are unwrapped with
 * Calls.body, and failures are cast to ErrorResponse so their codes can be checked. Each test uses
 * its own email or phone number, so accounts created in one test stay apart from another's.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.Authentication;
import com.torlarel.app.model.CheckAuthentication;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.CheckAuthenticationData;
import com.torlarel.app.model.TokenData;
import com.torlarel.app.login.v3.models.OTPResponse;
import com.torlarel.app.login.v3.models.OTPV4Model;
import com.paytronix.parkers.BuildConfig;
import com.torlarel.app.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest extends Calls {

    @Test
    public void signUpThenLogInGivesTheSameAccountAndANewToken() throws Exception {
        // The returned authentication data is kept so the user id and token can be compared after
        // the second login.
        Authentication.AuthenticationData first = Calls.signUp("ann@example.com");
        assertTrue(first.getFirstLogin());
        // The app-version endpoint must answer with feature data that names a loyalty type.
        BaseResponse2<AppVersion> version = Calls.body(Calls.run(cont -> Calls.api().checkAppVersion("dev-ann@example.com", "Android", 3, "42.02.01", cont)));
        assertEquals("paytronix", version.data.getFeaturesData().getLoyaltyType());
        User user = Calls.body(Calls.run(cont -> Calls.api().getCurrentUser(cont)));
        assertEquals("ann@example.com", user.getUserData().getEmail());

        // Signing up again with the same email acts as a login: firstLogin turns false, the user
        // id is unchanged and a new token is issued.
        Authentication.AuthenticationData again = Calls.signUp("ann@example.com");
        assertFalse(again.getFirstLogin());
        assertEquals(first.getUserId(), again.getUserId());
        assertNotEquals(first.getToken(), again.getToken());

        // The status check carries no session: the signed-in device is a guest again, with a token of its own.
        CheckAuthentication status = Calls.api().checkAuthStatus("dev-ann@example.com", 3, "b", "v", "m", "14", "+0000").execute().body();
        assertTrue(status.getCheckAuthenticationData().getNewUser());
        assertNotEquals(again.getToken(), status.getCheckAuthenticationData().getAuthToken());
        // A device seen for the first time is a new user, with a token of its own.
        CheckAuthentication fresh = Calls.api().checkAuthStatus("unknown", 3, "b", "v", "m", "14", "+0000").execute().body();
        assertTrue(fresh.getCheckAuthenticationData().getNewUser());
        assertNotEquals(again.getToken(), fresh.getCheckAuthenticationData().getAuthToken());
    }

    @Test
    public void missingEmailIsTheSignUpErrorTheScreenShows() throws Exception {
        // Calls.authenticate yields the ApiResponse itself, so the refused sign-up is read as an
        // ErrorResponse with its code and the message shown to the user.
        ErrorResponse<?> error = (ErrorResponse<?>) Calls.authenticate("");
        assertEquals(400, error.getCode());
        assertEquals("email is required", error.getMessage());
    }

    @Test
    public void loyaltyLoginTakesTheLinkedCardAndItsPinOnly() throws Exception {
        Calls.signUp("bob@example.com");
        // Links card 7001 with PIN 1234 to the signed-in account; the logins below depend on this
        // link.
        assertEquals(200, Calls.api().addLoyaltyCard("7001", "1234").execute().code());

        // Card and PIN lead back to the account that linked the card, which is identified by its
        // email.
        CheckAuthenticationData data = Calls.body(Calls.run(cont -> Calls.api().loginLoyaltyExtra("7001", "1234", cont)));
        assertEquals("bob@example.com", data.getEmail());
        // The v3 authenticate route must issue the same token as the extra route for the same card
        // and PIN.
        CheckAuthenticationData v3 = Calls.body(Calls.run(cont -> Calls.api().loginLoyaltyAuthenticate("7001", "1234", cont)));
        assertEquals(data.getAuthToken(), v3.getAuthToken());

        // Right card, wrong PIN.
        assertEquals(401, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().loginLoyaltyExtra("7001", "9999", cont))).getCode());
        // Right PIN, but a card that was never linked.
        assertEquals(401, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().loginLoyaltyExtra("7999", "1234", cont))).getCode());
        // A card that is already linked cannot be added again, whatever PIN is given.
        Response<?> taken = Calls.api().addLoyaltyCard("7001", "1").execute();
        assertEquals(409, taken.code());
    }

    @Test
    public void phoneSignInTakesTheTextedCodeThenRefreshes() throws Exception {
        // A number with too few digits is refused with 422.
        assertEquals(422, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().requestSmsCodeV4(new OTPV4Model("555-01", "3", "dev", false), cont))).getCode());
        // The formatted number is accepted, and the code is filed under its digits only,
        // 5550109999, which is the key the next lines use.
        BaseResponse2<OTPResponse> sent = Calls.body(Calls.run(cont -> Calls.api().requestSmsCodeV4(new OTPV4Model("(555) 010-9999", "3", "dev", false), cont)));
        String url = java.net.URI.create(BuildConfig.BASE_URL).resolve("/v4/sms/validateCode?" + sent.data.getValidate()).toString();
        // The code is read straight from the backend's record of texted codes.
        String code = Calls.backend.sms.get("5550109999");

        // The code with an extra leading character does not match and is refused with 401.
        assertEquals(401, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().verifySmsAndGetToken(url, "5550109999", "x" + code, "b", "v", "m", "14", "+0000", cont))).getCode());
        // The matching code returns access and refresh tokens, with showDynamicForm set.
        BaseResponse2<TokenData> tokens = Calls.body(Calls.run(cont -> Calls.api().verifySmsAndGetToken(url, "5550109999", code, "b", "v", "m", "14", "+0000", cont)));
        assertTrue(tokens.data.getShowDynamicForm());
        // Exchanging the refresh token must give an access token that differs from the first.
        TokenData refreshed = Calls.api().refreshSmsToken(tokens.data.getRefreshToken(), "dev", 3, "b", "v", "m", "14", "+0000").execute().body().data;
        assertNotEquals(tokens.data.getToken(), refreshed.getToken());
        // An unknown refresh token is refused with 401 on the plain Call route.
        assertEquals(401, Calls.api().refreshSmsToken("stale", "dev", 3, "b", "v", "m", "14", "+0000").execute().code());
    }
}
