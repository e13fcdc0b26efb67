/*
 * Feeds a kind 24 Dispatcher three successful responses built by answer and checks which tokens
 * reach its Consumer, in order.
 */
package app.bugreport2;

import static org.junit.Assert.assertEquals;

import com.instabug.library.networkv2.RequestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    /**
     * Builds a response with code 200 and the given body, so only the body differs between calls.
     */
    private static RequestResponse answer(String body) {
        RequestResponse response = new RequestResponse();
        response.setResponseCode(200);
        response.setResponseBody(body);
        return response;
    }

    /** Kind 24: the mapped token answer hands its token on (null when the server has none); a broken body hands nothing. */
    @Test
    public void mappedTokenAnswerHandsOnItsToken() {
        List<String> tokens = new ArrayList<>();
        // The cast gives the method reference a Consumer target type, so each handed-on token is
        // appended to tokens.
        Dispatcher callbacks = new Dispatcher((Consumer<String>) tokens::add, 24);
        callbacks.onSucceeded(answer("{\"token\":\"t-42\"}"));
        callbacks.onSucceeded(answer("{\"token\":null}"));
        callbacks.onSucceeded(answer("<html>"));
        assertEquals(Arrays.asList("t-42", null), tokens);
    }
}
