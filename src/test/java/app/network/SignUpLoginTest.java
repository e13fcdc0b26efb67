package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.Authentication;
import com.torlarel.app.model.CheckAuthentication;
import com.torlarel.app.model.CheckAuthenticationData;
import com.torlarel.app.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest {

    @Test
    public void signUpThenLogInGivesTheSameAccountAndANewToken() throws Exception {
        Authentication.AuthenticationData first = Calls.signUp("ann@example.com");
        assertTrue(first.getFirstLogin());
        User user = Calls.body(Calls.run(cont -> Calls.api().getCurrentUser(cont)));
        assertEquals("ann@example.com", user.getUserData().getEmail());

        Authentication.AuthenticationData again = Calls.signUp("ann@example.com");
        assertFalse(again.getFirstLogin());
        assertEquals(first.getUserId(), again.getUserId());
        assertNotEquals(first.getToken(), again.getToken());

        CheckAuthentication status = Calls.api().checkAuthStatus("dev-ann@example.com", 3, "b", "v", "m", "14", "+0000").execute().body();
        assertEquals(again.getToken(), status.getCheckAuthenticationData().getAuthToken());
        assertEquals(401, Calls.api().checkAuthStatus("unknown", 3, "b", "v", "m", "14", "+0000").execute().code());
    }

    @Test
    public void missingEmailIsTheSignUpErrorTheScreenShows() throws Exception {
        ErrorResponse<?> error = (ErrorResponse<?>) Calls.authenticate("");
        assertEquals(400, error.getCode());
        assertEquals("email is required", error.getMessage());
    }

    @Test
    public void loyaltyLoginTakesTheLinkedCardAndItsPinOnly() throws Exception {
        Calls.signUp("bob@example.com");
        assertEquals(200, Calls.api().addLoyaltyCard("7001", "1234").execute().code());

        CheckAuthenticationData data = Calls.body(Calls.run(cont -> Calls.api().loginLoyaltyExtra("7001", "1234", cont)));
        assertEquals("bob@example.com", data.getEmail());
        CheckAuthenticationData v3 = Calls.body(Calls.run(cont -> Calls.api().loginLoyaltyAuthenticate("7001", "1234", cont)));
        assertEquals(data.getAuthToken(), v3.getAuthToken());

        assertEquals(401, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().loginLoyaltyExtra("7001", "9999", cont))).getCode());
        assertEquals(401, ((ErrorResponse<?>) Calls.run(cont -> Calls.api().loginLoyaltyExtra("7999", "1234", cont))).getCode());
        Response<?> taken = Calls.api().addLoyaltyCard("7001", "1").execute();
        assertEquals(409, taken.code());
    }
}
