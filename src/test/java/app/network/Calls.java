package app.network;

import com.torlarel.app.model.Authentication;
import com.torlarel.app.network.ApiResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.server.Backend;

/** The tests' base: runs the app's ApiService against the backend stand-in, one per test class. */
public abstract class Calls {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        backend = Backend.start();
    }

    /** Frees the port for the next test class, which may serve it itself. */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    static ApiService api() {
        return RtService.Companion.getRtService();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static ApiResponse<?> run(Function1<Continuation, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @SuppressWarnings("unchecked")
    static <T> T body(ApiResponse<?> response) {
        return (T) ((SuccessResponse<?>) response).getBody();
    }

    /** Signs up (or in) with an email from device "dev-" + email, as the login screen does. */
    static ApiResponse<?> authenticate(String email) throws InterruptedException {
        return run(cont -> api().authenticate(email, "dev-" + email, "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
    }

    static Authentication.AuthenticationData signUp(String email) throws InterruptedException {
        return Calls.<Authentication>body(authenticate(email)).getAuthenticationData();
    }
}
