/*
 * Tests PostModalFragment on its own, inside a bare AppCompatActivity whose only view is a
 * parentContainer that show builds. A listener records every callback, in order, in the heard
 * list. The first test fetches a real modal from the stub Backend through ApiService and submits
 * it twice, once empty and once filled. The second builds ModalData from JSON and taps its content
 * field. run turns suspend calls into blocking ones and idles the main looper after each.
 */
package com.torlarel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.network.ApiService;
import app.network.RtService;
import app.network.SuccessResponse;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.paytronix.parkers.R;
import com.torlarel.app.dialog.Content;
import com.torlarel.app.dialog.ModalData;
import com.torlarel.app.feed.model.PostModalResponse;
import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.RouteInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PostModalTest {
    /**
     * Callbacks are stored in the order they come, so a test can compare the first answer with a
     * later one.
     */
    private final List<Object> heard = new ArrayList<>();
    private final PostModalListener listener = new PostModalListener() {
        public void onClose() { heard.add("close"); }
        public void onRouteSelected(RouteInfo route) { heard.add(route); }
        public void onModalResponse(PostModalResponse response) { heard.add(response); }
    };
    /**
     * Set by show for each test, and used to make the loader dialog and to read the toast.
     */
    private AppCompatActivity activity;

    @AfterClass
    public static void stopBackend() {
        // The first test starts the Backend, so it is stopped once after all the tests.
        Backend.stop();
    }

    private static Object run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        // The double cast through Object lets runBlocking's continuation be passed where a
        // Continuation<Object> is required.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<Object>) (Object) cont));
        // The main looper is idled after the call, so UI work the call posted is done before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Shows the modal over the activity's parentContainer, on the back stack as the app opens it. */
    private PostModalFragment show(ModalData data, kotlin.jvm.functions.Function1<Object, kotlin.Unit> handler) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        // The fragment is added into R.id.parentContainer, so the root must carry that id.
        root.setId(R.id.parentContainer);
        activity.setContentView(root);
        PostModalFragment fragment = new PostModalFragment(listener, data, handler);
        // The back-stack name is kept as it stands, so the modal sits on the back stack under that
        // name.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.parentContainer, fragment).addToBackStack("modal_fragmnet").commit();
        // Idling runs the commit, so the fragment's view exists when show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static View find(View view, String text) {
        // The search is depth first on exact text and returns the first match, or null when no
        // view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aFilledModalIsPostedThenClosedWithItsToastAndRouteWhileAMissingFieldKeepsItOpen() throws Exception {
        Backend.start();
        ApiService api = RtService.Companion.getRtService();
        // The stub server is authenticated before the modal is fetched.
        run(cont -> api.authenticate("modal@x.io", "dev-modal", "2024070409", "42.02.01", "Pixel", "14", 3, "+0000", cont));
        Object got = run(cont -> api.getModal("newsletter", 0f, 0f, cont));
        // The answer is unwrapped as SuccessResponse, then BaseResponse2, then its data; any other
        // answer fails the cast and the test.
        ModalData data = ((BaseResponse2<ModalData>) ((SuccessResponse<?>) got).getBody()).getData();
        PostModalFragment fragment = show(data, null);

        View input = fragment.getFields().keySet().iterator().next();
        // The field's input sits two levels under its TextInputLayout, which carries the hint.
        assertEquals("Your email", ((TextInputLayout) input.getParent().getParent()).getHint().toString());
        String base = System.getProperty("app.base_url");
        Dialog loader = new Dialog(activity);
        // A loader shown before the submit lets the test check that the submit hides it.
        loader.show();
        fragment.setPendingPath(data.getActionRoute());
        // An empty map leaves the required email out: the loader is hidden and the pending path
        // cleared, but the modal stays and the listener hears nothing.
        run(cont -> PostModalSubmitCoroutineKt.postModalSubmit(fragment, base, loader, fragment.getStringFromJson(Map.of()), "", cont));
        assertFalse(loader.isShowing());
        assertNull(fragment.getPendingPath());
        assertTrue(fragment.isAdded());
        assertTrue(heard.isEmpty());

        // The pending path was cleared by the failed submit, so it is set again before the second
        // one.
        fragment.setPendingPath(data.getActionRoute());
        run(cont -> PostModalSubmitCoroutineKt.postModalSubmit(fragment, base, null,
                fragment.getStringFromJson(Map.of("email", "modal@x.io")), "", cont));
        // A filled form closes the modal, shows the thanks toast in parentContainer and hands the
        // server's answer, routed to Backend.HOME, to the listener.
        assertFalse(fragment.isAdded());
        assertNotNull(find(activity.findViewById(R.id.parentContainer), "Thanks for signing up"));
        assertEquals(Backend.HOME, ((PostModalResponse) heard.get(0)).getRoute());
        // The toast's button hands the same answer to the listener again.
        find(activity.findViewById(R.id.parentContainer), "Open").performClick();
        // The second entry in heard is the same response as the first.
        assertEquals(heard.get(0), heard.get(1));
    }

    @Test
    public void tappingAContentFieldClosesTheModalAndHandsOnItsContent() {
        // The only field is a content link with no input, so the form has nothing to fill.
        ModalData data = new Gson().fromJson("{\"id\":\"m\",\"fields\":[{\"label\":\"Read the terms\","
                + "\"content\":{\"id\":\"terms\",\"route\":\"terms\",\"route_type\":\"page\"}}]}", ModalData.class);
        List<Object> opened = new ArrayList<>();
        PostModalFragment fragment = show(data, value -> { opened.add(value); return kotlin.Unit.INSTANCE; });
        // Content fields are not added to the fields map.
        assertTrue(fragment.getFields().isEmpty());
        // The row is the first child of the first child of the fragment's root view.
        View row = ((ViewGroup) ((ViewGroup) fragment.requireView()).getChildAt(0)).getChildAt(0);
        row.performClick();
        // Idling runs the close that the tap posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragment.isAdded());
        // The handler receives the field's Content, whose route is "terms", and the modal is
        // closed.
        assertEquals("terms", ((Content) opened.get(0)).getRoute());
    }
}
