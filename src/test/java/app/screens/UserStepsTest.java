/*
 * Covers the recording of user steps and the wrapping of window callbacks. UserStepsRecorder
 * receives EventBuilder steps through onEvent and keeps a bounded, ordered list.
 * WindowCallbackInstaller swaps an activity window's callback for a WrappedWindowCallback that
 * holds the original and forwards calls to it.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;

import app.events.EventBuilder;
import app.report.model.ReportItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStepsTest {

    /**
     * Builds a resumed-activity step whose timestamp is the given value, so positions in the list
     * can be checked by timestamp.
     */
    private static EventBuilder step(long time) {
        EventBuilder step = new EventBuilder();
        step.timestamp = time;
        step.setEventType("ACTIVITY_RESUMED");
        step.message = "Main was resumed.";
        return step;
    }

    @Test
    public void recorderKeepsTheLastHundredStepsInOrder() throws Exception {
        UserStepsRecorder recorder = new UserStepsRecorder();
        for (int i = 0; i < 105; i++) {
            recorder.onEvent(step(i));
        }
        List<EventBuilder> steps = recorder.getSteps();
        // With 105 steps in and 100 kept, the five oldest (timestamps 0 to 4) are dropped, leaving
        // 5 first and 104 last.
        assertEquals(100, steps.size());
        assertEquals(5L, steps.get(0).timestamp);
        assertEquals(104L, steps.get(99).timestamp);
        JSONObject json = steps.get(0).toJson();
        // toJson writes log_type USER_STEP and puts the event type under "event".
        assertEquals("USER_STEP", json.getString("log_type"));
        assertEquals("ACTIVITY_RESUMED", json.getString("event"));
    }

    /**
     * onEvent treats its item as an EventBuilder, so any other ReportItem throws
     * ClassCastException.
     */
    @Test(expected = ClassCastException.class)
    public void recorderRejectsOtherReportItems() {
        new UserStepsRecorder().onEvent(new ReportItem() {
            @Override public JSONObject toJson() { return new JSONObject(); }
            @Override public String getLogType() { return "IBG_LOG"; }
        });
    }

    @Test
    public void windowCallbackIsWrappedOncePerActivityAndForwards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window.Callback original = activity.getWindow().getCallback();
        WindowCallbackInstaller.INSTANCE.maybeWrapWindowCallback(activity);
        Window.Callback wrapped = activity.getWindow().getCallback();
        assertTrue(wrapped instanceof WrappedWindowCallback);
        assertSame(original, ((WrappedWindowCallback) wrapped).getOriginalCallback());

        // The original callback is put back and the installer is called again, yet the callback
        // stays unwrapped: wrapping happens once per activity even when the window no longer holds
        // the wrapper.
        activity.getWindow().setCallback(original);
        WindowCallbackInstaller.INSTANCE.maybeWrapWindowCallback(activity);
        assertSame(original, activity.getWindow().getCallback());

        List<String> calls = new java.util.ArrayList<>();
        WrappedWindowCallback forwarding = new WrappedWindowCallback();
        // A dynamic proxy records each forwarded method's name and returns true for boolean
        // methods and null otherwise.
        forwarding.setOriginalCallback((Window.Callback) java.lang.reflect.Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class<?>[] {Window.Callback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        // dispatchTouchEvent returns whatever the original callback returns, here true, even for a
        // null event.
        assertTrue(forwarding.dispatchTouchEvent(null));
        forwarding.onContentChanged();
        // Both calls reach the original callback, in the order they were made.
        assertEquals(java.util.Arrays.asList("dispatchTouchEvent", "onContentChanged"), calls);
    }
}
