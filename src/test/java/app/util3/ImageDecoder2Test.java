/*
 * Robolectric tests for ImageDecoder2. One test hosts observeLifecycle inside a ComposeView on an
 * activity and records each lifecycle event passed to its content callback. The other overrides
 * decodeBuffer to see which buffers decode passes on. The first test depends on the order of its
 * steps: events are read only after the main looper idles, and the composition is disposed before
 * destroy, so later events must not arrive.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoder2Test {

    @Test
    public void contentHearsTheLocalOwnersEventsUntilItLeaves() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<Object> events = new ArrayList<>();
        // The callback ignores the owner and records only the event, so the list order is the
        // order in which observeLifecycle delivered them.
        Function2<Object, Object, Unit> content = (owner, event) -> {
            events.add(event);
            return Unit.INSTANCE;
        };
        ComposeView view = new ComposeView(controller.get());
        view.setContent((composer, changed) -> {
            // With null as the first argument, the events seen are those of the hosting activity,
            // as the assertions below show.
            ImageDecoder2.observeLifecycle(null, content, composer, 0);
            return Unit.INSTANCE;
        });
        controller.get().setContentView(view);
        // Idling the main looper runs the pending composition, so the observer is registered and
        // catches up on the events the activity has already passed through before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);

        controller.pause().stop();
        assertEquals(Lifecycle.Event.ON_STOP, events.get(events.size() - 1));
        // The event count is taken after the composition is disposed and must not change across
        // destroy, so no ON_DESTROY reaches the callback once the content has left.
        view.disposeComposition();
        int heard = events.size();
        controller.destroy();
        assertEquals(heard, events.size());
    }

    @Test
    public void decodeTakesOnlyWholeArrayBackedData() {
        ImageDecoder2 decoder = new ImageDecoder2() {
            @Override
            public Metadata decodeBuffer(MetadataInputBuffer input, ByteBuffer data) {
                // The returned metadata carries the remaining byte count as its timestamp, which
                // shows how many bytes decode handed on: the wrapped 4-byte array gives 4.
                return new Metadata(data.remaining());
            }
        };
        MetadataInputBuffer input = new MetadataInputBuffer();
        input.data = ByteBuffer.wrap(new byte[4]);
        assertEquals(4, decoder.decode(input).presentationTimeUs);
        // A direct buffer has no backing array, and decode must reject it with
        // IllegalArgumentException; fail() catches the case where decode returns instead.
        input.data = ByteBuffer.allocateDirect(4);
        try {
            decoder.decode(input);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
