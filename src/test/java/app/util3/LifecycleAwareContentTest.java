/*
 * Robolectric test that LifecycleAwareContent, set as the compose content of a plain
 * ComponentActivity, calls its pause callback once for every ON_PAUSE of the activity and not
 * while the activity starts or resumes.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifecycleAwareContentTest {

    @Test
    public void eachPauseOfTheScreenRunsOnPause() {
        AtomicInteger pauses = new AtomicInteger();
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        ComponentActivityKt.setContent(controller.get(), null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1, false,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, Unit>) (composer, changed) -> {
                    LifecycleAwareContentKt.LifecycleAwareContent(null, () -> {
                        pauses.incrementAndGet();
                        return Unit.INSTANCE;
                    }, composer, 6);
                    return Unit.INSTANCE;
                }));
        controller.start().resume().visible();
        // Idling the main looper for 100 ms lets the first composition run and attach its observer
        // before any pause is counted.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, pauses.get());
        controller.pause();
        // One pause, a resume, then a second pause: the counter must reach 2, so the callback
        // fires again after a resume rather than only once.
        controller.resume().pause();
        assertEquals(2, pauses.get());
    }
}
