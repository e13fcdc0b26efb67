/*
 * Tests OrderViewModel directly, with no screen, against the backend started for the class. The
 * tests load an item with its default selections, submit it with and without a required field,
 * send the basket, and run a basket action for an unknown order. The view model's suspending
 * methods run to completion with runBlocking, and the tests then read its order and basket states.
 */
package app.ordering.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.location.LocationManager;
import app.network.NetworkDataSource;

import com.google.gson.JsonObject;
import com.torlarel.app.ordering.models.Section;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /** Frees the stand-in's port for the next test class. */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static OrderViewModel viewModel() {
        // Each test builds its own view model on the Robolectric application, with a new data
        // source and a new location manager.
        return new OrderViewModel(new NetworkDataSource(), new LocationManager(RuntimeEnvironment.getApplication()));
    }

    private static void submit(OrderViewModel viewModel, String... fields) throws InterruptedException {
        JsonObject body = new JsonObject();
        // The fields alternate key and value, so they must come in pairs:
        // ("size","l","quantity","2") gives {"size":"l","quantity":"2"}.
        for (int i = 0; i < fields.length; i += 2) body.addProperty(fields[i], fields[i + 1]);
        // The body is wrapped in E8.n_2 and submitted for item "latte", with false as the first
        // argument, as in the load call.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> viewModel.submit(false, "latte", new E8.n_2(body), cont));
    }

    @Test
    public void itemLoadsWithDefaultsAndIsAddedToTheBasket() throws Exception {
        OrderViewModel viewModel = viewModel();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> viewModel.load(false, "latte", cont));
        OrderItemUiState state = viewModel.getOrderState().getValue();
        assertFalse(state.getLoading());
        // The third section is the milk choice and must be visible once loaded.
        Section milk = state.getData().getSections().get(2);
        assertTrue(milk.isVisible());
        // Size defaults to "l", and the extras option starts with one selected.
        assertEquals("l", state.getConfigIdSelectionsMap().get("size").get(0).getId());
        assertEquals(Integer.valueOf(1), state.getOptionsSelectionMap().get("extras").get(0).getCurrentSelection());

        submit(viewModel, "quantity", "1");
        // Without a size the submit is refused: the backend's message becomes the error, and
        // hasErrors is set.
        assertEquals("size is required", viewModel.getOrderState().getValue().getError());
        assertTrue(viewModel.getOrderState().getValue().getHasErrors());
        // The failed submit's state is reset first, so the second attempt's error, postData and
        // posted flag are read on their own.
        viewModel.resetOrderState();
        // totalAmountKey carries the price as text.
        submit(viewModel, "size", "l", "quantity", "2", "totalAmountKey", "10.5");
        assertNull(viewModel.getOrderState().getValue().getError());
        assertEquals("success", viewModel.getOrderState().getValue().getPostData());
        assertTrue(viewModel.getOrderState().getValue().isPosted());

        // Afterwards basketState holds the basket page, whose second section lists the one line
        // just added.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SubmitBasketCoroutine(viewModel).invoke(scope, cont));
        OrderBasketUiState basket = viewModel.getBasketState().getValue();
        assertEquals("Basket", basket.getData().getPageTitle());
        assertEquals(1, basket.getData().getBasketSections().get(1).getSelections().getItems().size());
    }

    @Test
    public void unknownReceiptEndsLoadingWithTheServerError() throws Exception {
        OrderViewModel viewModel = viewModel();
        // Receipt "9" is unknown to the backend; the action must still clear loading and surface
        // the server's message.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new BasketSubmitAction2(viewModel, "9").invoke(cont));
        assertFalse(viewModel.getBasketState().getValue().getLoading());
        assertEquals("No order 9", viewModel.getBasketState().getValue().getError());
    }
}
