/*
 * Runs RtService calls against a local JDK HttpServer that records each request's method and body
 * by path and answers with a canned status and body set per path. The server starts once for the
 * class, and its base URL reaches the app through the app.base_url system property before any
 * service is built. Suspending calls are driven to completion with runBlocking through run. The
 * tests cover URL building, form encoding, and how HTTP errors, refused connections and
 * unparseable bodies map to ErrorResponse and FailureResponse.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torlarel.app.model.CheckAuthentication;
import com.torlarel.app.model.User;
import com.torlarel.app.network.ApiResponse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RtServiceTest {
    /**
     * Shared by every test in the class; created in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Maps a path to "METHOD body" for the latest request to that path, so a repeated request to
     * the same path overwrites the entry.
     */
    private static final Map<String, String> requests = new HashMap<>();
    /**
     * Maps a path to {status code, body string}; entries stay for the whole class, so a later put
     * on the same path replaces the earlier reply.
     */
    private static final Map<String, Object[]> replies = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress below; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Produces "GET " for a bodiless GET (the method, a space and an empty body), or "POST
            // device_uid=..." for a form post.
            requests.put(path, exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A path with no canned reply gets 404 with an empty JSON object.
            Object[] reply = replies.getOrDefault(path, new Object[] {404, "{}"});
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // A positive length sets a fixed Content-Length, whereas 0 would switch to chunked
            // encoding; every reply body set in this class is non-empty.
            exchange.sendResponseHeaders((Integer) reply[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Calls such as users/me resolve under the trailing /v2/; the second test shows a
        // root-relative path replacing that segment.
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static ApiResponse<?> run(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super ApiResponse<?>>, Object> call)
            throws InterruptedException {
        // Bridges a Kotlin suspend call into Java: the lambda hands runBlocking's continuation to
        // the call, and runBlocking blocks the test thread until the call resumes with its
        // ApiResponse.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @Test
    public void currentUserIsReadFromUsersMeUnderTheBaseUrl() throws Exception {
        replies.put("/v2/users/me", new Object[] {200, "{\"data\":{\"id\":7,\"email\":\"a@b.c\"}}"});
        ApiResponse<?> response = run(cont -> new RtService().rtService.getCurrentUser((kotlin.coroutines.Continuation) cont));
        assertTrue(response instanceof SuccessResponse);
        User user = (User) ((SuccessResponse<?>) response).getBody();
        assertEquals("a@b.c", user.getUserData().getEmail());
        assertEquals(7L, user.getUserData().getId());
        // A GET with an empty body, as the handler records it.
        assertEquals("GET ", requests.get("/v2/users/me"));
    }

    @Test
    public void rootPathDropsTheBaseSegmentAndSendsFormFields() throws Exception {
        // The reply sits under /v3, not /v2/..., so the test passes only if the call's path is
        // absolute from the host root.
        replies.put("/v3/authenticate/checkStatus", new Object[] {200,
                "{\"data\":{\"auth_token\":\"t1\",\"user_id\":\"u1\",\"email\":\"e\",\"new_user\":true}}"});
        CheckAuthentication check = RtService.Companion.getRtService()
                .checkAuthStatusV3("dev", 3, "b", "v", "m", "14", "+0530").execute().body();
        assertEquals("t1", check.getCheckAuthenticationData().getAuthToken());
        assertTrue(check.getCheckAuthenticationData().getNewUser());
        // The url-encoded form body must begin with device_uid and then platform_id, taken from
        // the first two arguments.
        assertTrue(requests.get("/v3/authenticate/checkStatus").startsWith("POST device_uid=dev&platform_id=3"));
    }

    @Test
    public void failuresBecomeErrorOrFailureResponses() throws Exception {
        replies.put("/v2/loyalty/userCardExt", new Object[] {405, "{\"message\":\"No card\",\"error\":\"inactive\"}"});
        // Reached through RtServiceHolder's companion; the 405 body's message and error fields
        // must both be copied onto the ErrorResponse.
        ErrorResponse<?> error = (ErrorResponse<?>) run(cont -> RtServiceHolder.Companion.getRtService().getLoyaltyUserCard((kotlin.coroutines.Continuation) cont));
        assertEquals(405, error.getCode());
        assertEquals("No card", error.getMessage());
        assertEquals("inactive", error.getError());

        // Nothing normally listens on loopback port 1, so the call fails before any HTTP status
        // and is reported with the NO_CONNECTION code.
        ErrorResponse<?> offline = (ErrorResponse<?>) run(cont -> new RtServiceHolder().getRtService().fetchUrl("http://127.0.0.1:1/x", (kotlin.coroutines.Continuation) cont));
        assertEquals(ErrorResponse.NO_CONNECTION, offline.getCode());

        // Replaces the earlier users/me reply: a 200 whose body cannot be parsed must yield
        // FailureResponse rather than ErrorResponse.
        replies.put("/v2/users/me", new Object[] {200, "not json"});
        assertTrue(run(cont -> new RtService().getApi().getCurrentUser((kotlin.coroutines.Continuation) cont)) instanceof FailureResponse);
    }
}
