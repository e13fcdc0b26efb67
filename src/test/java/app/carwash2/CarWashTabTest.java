/*
 * Drives the Car Wash tab end to end through a started MainActivity. subscribed() buys the $10
 * package on a new device. The tests then check the active plan, queue a wash by handing a scanned
 * bay code to the QR scan fragment, and email a receipt from the Receipts list. Views are looked
 * up with find(), which searches visible views depth first by id or exact text. dialogView() gives
 * the window of the latest dialog if it is showing, and await retries a lookup until it is
 * non-null. scanner() and frame() build interface proxies so the scan analyzer runs without a
 * camera.
 */
package app.carwash2;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.ImageFormat;
import android.media.Image;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import app.core2.HomeTab;
import app.tasks.EmailHandler;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Car Wash tab, driven from the app's start by a new device's user. */
@RunWith(RobolectricTestRunner.class)
public class CarWashTabTest {
    @Test
    public void aPurchasedPackageIsTheTabsActivePlan() throws Exception {
        // The device id is different in each test, so each test subscribes as a different device.
        MainActivity main = subscribed("c0a1000000000001");
        // The package's price label in the primary container is what marks it as the active plan.
        assertNotNull(find(main.findViewById(R.id.primary_fragment_container), "$10 a month"));
    }

    @Test
    public void aScannedBayCodeQueuesAWashWhoseCodeIsListedWithItsExpiry() throws Exception {
        MainActivity main = subscribed("c0a1000000000002");
        // generateCode opens the QR scan fragment, which is looked up by the tag "share_fragment".
        tap(find(main.findViewById(R.id.primary_fragment_container), R.id.generateCode));
        QrScanFragment scan = await(() -> (QrScanFragment) main.getSupportFragmentManager().findFragmentByTag("share_fragment"));
        assertNotNull(scan);
        // The camera is a device: a stand-in scanner reads the bay's QR code off the frame it is handed.
        scan.setBarcodeScanner(scanner("bay-7"));
        // EmailHandler kind 6, given the scan fragment, analyzes the frame; it is called directly
        // with a built frame instead of waiting for CameraX to deliver one.
        new EmailHandler(6, scan, new Ref.BooleanRef()).analyze(frame());
        // The Success dialog shows that the scanned code was accepted.
        assertNotNull(await(() -> find(dialogView(), "Success!")));
        tap(find(dialogView(), R.id.btn_continue));
        tap(await(() -> find(main.findViewById(R.id.secondary_fragment_container), "Receipts")));
        TextView code = await(() -> (TextView) find(main.findViewById(R.id.pager), R.id.subject));
        assertNotNull(code);
        // The listed code is six digits followed by the bay read from the scan, for example "Wash
        // code 123456 at bay bay-7".
        assertEquals(true, code.getText().toString().matches("Wash code \\d{6} at bay bay-7"));
        // The expiry is looked up inside the code's parent row, so it belongs to the same receipt.
        TextView expiry = (TextView) find((View) code.getParent(), R.id.tv_desc);
        assertEquals(true, expiry.getText().toString().startsWith("Expires "));
    }

    @Test
    public void aMonthlyPaymentsReceiptIsEmailed() throws Exception {
        MainActivity main = subscribed("c0a1000000000003");
        tap(await(() -> find(main.findViewById(R.id.secondary_fragment_container), "Receipts")));
        tap(await(() -> find(main.findViewById(R.id.pager), R.id.iv_receipt)));
        // The method reference lets await retry until a dialog is showing.
        View dialog = await(CarWashTabTest::dialogView);
        ((TextView) find(dialog, R.id.etEmail)).setText("me@example.com");
        tap(find(dialog, "Send"));
        // The toast text is read through await, because sending may finish after the tap returns.
        assertEquals("Receipt sent", await(ShadowToast::getTextOfLatestToast));
    }

    /** A new device's user, who bought the $10 package from the Car Wash tab's manage-plan screen. */
    static MainActivity subscribed(String device) throws Exception {
        // What the manifest's MlKitInitProvider does as the app starts.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // started comes from SplashActivityTest and gives the MainActivity for this device id.
        MainActivity main = started(device);
        // Waiting for the home list's offer means startup has finished before the tab changes.
        await(() -> find(main.findViewById(R.id.recyclerView), "Half off a car wash"));
        main.selectTab(HomeTab.CAR_WASH);
        // Each tap first waits for its target, because each screen appears only after the work of
        // the previous tap.
        tap(await(() -> find(main.findViewById(R.id.primary_fragment_container), "Manage Plan")));
        tap(await(() -> find(main.findViewById(R.id.secondary_fragment_container), "Update Subscription")));
        tap(await(() -> find(main.findViewById(R.id.secondary_fragment_container), "$10 a month")));
        tap(await(() -> find(main.findViewById(R.id.secondary_fragment_container), "Purchase")));
        // The purchase dialog confirms the subscription, and its continue button dismisses it.
        assertNotNull(await(() -> find(dialogView(), "You successfully purchased a subscription.")));
        tap(find(dialogView(), R.id.btn_continue));
        // The method returns only once the tab shows the price, so no test starts before the plan
        // is loaded.
        await(() -> find(main.findViewById(R.id.primary_fragment_container), "$10 a month"));
        return main;
    }

    /**
     * Builds a BarcodeScanner from proxies. Its process method returns a completed task holding
     * one Barcode, whose source returns the given code from getRawValue, 0 from any int method and
     * null from anything else. Every other scanner method returns null.
     */
    public static BarcodeScanner scanner(String code) {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[] {BarcodeSource.class},
                (proxy, method, args) -> method.getName().equals("getRawValue") ? code : method.getReturnType() == int.class ? 0 : null);
        // This one-element list cannot be changed, and every process call returns the same list.
        List<Barcode> codes = List.of(new Barcode(source));
        return (BarcodeScanner) Proxy.newProxyInstance(BarcodeScanner.class.getClassLoader(), new Class<?>[] {BarcodeScanner.class},
                (proxy, method, args) -> method.getName().equals("process") ? Tasks.forResult(codes) : null);
    }

    /** A camera frame, as CameraX hands it to the analyzer. */
    public static ImageProxy frame() {
        // The frame is a 640x480 YUV_420_888 image with three planes.
        Image image = new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return 640; }
            @Override public int getHeight() { return 480; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            // The same plane serves as Y, U and V. Each getBuffer call allocates a fresh
            // zero-filled buffer of 640*480 = 307200 bytes, with row stride 640 and pixel stride
            // 1.
            @Override public Plane[] getPlanes() {
                Plane plane = new Plane() {
                    @Override public int getRowStride() { return 640; }
                    @Override public int getPixelStride() { return 1; }
                    @Override public java.nio.ByteBuffer getBuffer() { return java.nio.ByteBuffer.allocate(640 * 480); }
                };
                return new Plane[] {plane, plane, plane};
            }
            // close does nothing, so the analyzer can close the frame without side effects.
            @Override public void close() { }
        };
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[] {ImageInfo.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == long.class ? (Object) 0L : null);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getImage" -> image;
                    case "getImageInfo" -> info;
                    default -> method.getReturnType() == int.class ? 0 : null;
                });
    }

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // It returns null when no dialog was shown or the latest one is closed, so await keeps
        // polling.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    static View find(View view, Object textOrId) {
        // A view that is hidden or gone ends the search of its whole subtree, so text inside a
        // hidden layout is never matched.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // An Integer is compared with view ids. Any other argument is cast to String and must
        // equal a TextView's whole text, so "Send" does not match "Send again".
        if (textOrId instanceof Integer ? view.getId() == (Integer) textOrId
                : view instanceof TextView && ((String) textOrId).contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match in layout order is
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
