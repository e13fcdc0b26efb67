/*
 * Plain JUnit tests for RequestUtils. buildRequest turns a RequestSpec into an OkHttp Request and
 * is run through runBlocking because it is a suspend function. toRequestWrapper turns an OkHttp
 * Response back into a RequestWrapper with headers, code, timings and body.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import network.Headers;
import network.RequestSpec;
import network.RequestWrapper;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

public class RequestUtilsTest {
    private static Request build(Map<String, java.util.List<String>> headers) throws Exception {
        // Only the headers vary between calls; the URL and method stay fixed.
        RequestSpec spec = new RequestSpec("https://img.example/a.png", "GET", new Headers(headers));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> RequestUtils.INSTANCE.buildRequest(spec, continuation));
    }

    @Test
    public void buildsARequestWithEachHeaderValueTrimmed() throws Exception {
        // A LinkedHashMap keeps insertion order, so the header values are checked in the order
        // given.
        Map<String, java.util.List<String>> headers = new LinkedHashMap<>();
        headers.put("Accept", Arrays.asList(" image/png", "image/*"));
        // A header name with a space but no values adds nothing, so OkHttp never sees the name and
        // the request ends up with only the two Accept values.
        headers.put("Bad Name", Collections.emptyList());
        Request request = build(headers);
        assertEquals("GET", request.method());
        assertEquals(Arrays.asList("image/png", "image/*"), request.headers("Accept"));
        assertEquals(2, request.headers().size());

        // With one value, the bad name reaches OkHttp's header builder, which throws
        // IllegalArgumentException because of the space.
        headers.put("Bad Name", Collections.singletonList("x"));
        assertThrows(IllegalArgumentException.class, () -> build(headers));
    }

    @Test
    public void aResponseKeepsItsHeadersUnderLowercasedNames() throws Exception {
        Request request = build(Collections.emptyMap());
        // The two Set-Cookie headers differ only in case, and the wrapper must merge them under
        // the lowercase name in the order they were added.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .addHeader("Set-Cookie", "a").addHeader("set-cookie", "b").sentRequestAtMillis(5).receivedResponseAtMillis(9)
                .body(ResponseBody.create("png", MediaType.get("image/png"))).build();
        RequestSpec spec = new RequestSpec("https://img.example/a.png", "GET", new Headers(Collections.emptyMap()));
        RequestWrapper wrapper = RequestUtils.INSTANCE.toRequestWrapper(response, spec);
        assertEquals(Arrays.asList("a", "b"), wrapper.getHeaders().getMap().get("set-cookie"));
        assertEquals(200, wrapper.getCode());
        // Sent at 5 ms and received at 9 ms, so the wrapper keeps a difference of 4.
        assertEquals(4, wrapper.getReceivedAtMillis() - wrapper.getSentAtMillis());
        // The body source reads back the original bytes written into the response.
        assertEquals("png", wrapper.getBody().getSource().readUtf8());
    }
}
