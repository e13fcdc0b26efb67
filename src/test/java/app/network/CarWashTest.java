/*
 * Runs the car wash endpoints against the test backend that Calls starts, with each test signing
 * up its own email first. The first test follows the basic package through subscribing, code
 * generation, receipt listing, receipt emailing and cancelling. The second test collects the
 * status codes for an unknown package, an unknown action, cancelling without a subscription and
 * emailing an unknown receipt. These endpoints are called as blocking Retrofit execute() calls,
 * except the package listing, which goes through Calls.run.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlarel.app.model.BaseResponse2;
import com.torlarel.app.model.ReceiptData;
import com.torlarel.app.model.SubscriptionData;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarWashTest extends Calls {

    @Test
    public void subscribingActivatesAPackageAndLeavesAReceiptToEmail() throws Exception {
        // The returned authentication data is unused; the calls below only need the sign-up to
        // have happened.
        Calls.signUp("dee@example.com");
        BaseResponse2<SubscriptionData> listed = Calls.body(Calls.run(cont -> Calls.api().getCarWashPackages(1.0, 2.0, cont)));
        assertFalse(listed.data.getPackages().get(0).getActive());
        // A code can't be generated until a package is active, so this first attempt gets 403.
        assertEquals(403, Calls.api().generateCarWashCode(new HashMap<String, String>(), 1.0, 2.0).execute().code());

        // Subscribing returns the updated package list, in which basic is now active, and code
        // generation then succeeds.
        SubscriptionData subscribed = Calls.api().updateCarWashPackage("basic", "subscribe", 1.0, 2.0).execute().body().data;
        assertTrue(subscribed.getPackages().get(0).getActive());
        assertEquals(200, Calls.api().generateCarWashCode(new HashMap<String, String>(), 1.0, 2.0).execute().code());

        // The receipt header joins the action and the package name, and an unsent receipt has no
        // sent title.
        ReceiptData.Item receipt = Calls.api().getCarWashReceipt("payments", 1.0, 2.0).execute().body().data.getItems().get(0);
        assertEquals("subscribe basic", receipt.getHeader());
        assertNull(receipt.getSentTitle());
        // Once receipt r1 is emailed, its sent title names the address it went to.
        Calls.api().emailCarWashReceipt("r1", "dee@example.com", 1.0, 2.0).execute();
        assertEquals("Sent to dee@example.com",
                Calls.api().getCarWashReceipt("payments", 1.0, 2.0).execute().body().data.getItems().get(0).getSentTitle());

        Calls.api().updateCarWashPackage("basic", "cancel", 1.0, 2.0).execute();
        // Cancelling makes code generation refuse again with 403.
        assertEquals(403, Calls.api().generateCarWashCode(new HashMap<String, String>(), 1.0, 2.0).execute().code());
    }

    @Test
    public void wrongPackageOrActionIsRefused() throws Exception {
        Calls.signUp("eve@example.com");
        assertEquals(404, Calls.api().updateCarWashPackage("gold", "subscribe", 1.0, 2.0).execute().code());
        assertEquals(400, Calls.api().updateCarWashPackage("basic", "pause", 1.0, 2.0).execute().code());
        // This account never subscribed to basic, so cancelling conflicts and gets 409.
        assertEquals(409, Calls.api().updateCarWashPackage("basic", "cancel", 1.0, 2.0).execute().code());
        assertEquals(404, Calls.api().emailCarWashReceipt("r9", "eve@example.com", 1.0, 2.0).execute().code());
    }
}
