package app.base;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.carwash2.CarWashTabTest;
import app.core2.HomeTab;
import app.tasks.EmailHandler;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;

import java.time.Duration;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receipt scanner, opened from the Menu tab. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptScannerTest {
    @Test
    public void theMenusScanAReceiptOpensTheReceiptScanner() throws Exception {
        MainActivity main = started("5ca4000000000001");
        ScannerFragment scanner = openScanner(main);
        assertNotNull(scanner);
        assertNotNull(await(() -> find(main.findViewById(R.id.full_screen_container), "Link a loyalty card first")));
    }

    @Test
    public void aScannedReceiptEarnsItsPoints() throws Exception {
        // What the manifest's MlKitInitProvider does as the app starts.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        MainActivity main = started("5ca4000000000002");
        // A card linked from the Rewards tab.
        main.selectTab(HomeTab.POINT_REWARD);
        await(() -> main.<EditText>findViewById(R.id.edtUsername)).setText("100000000201");
        ((EditText) main.findViewById(R.id.editPassword)).setText("1234");
        main.findViewById(R.id.btnLogin).performClick();
        await(() -> main.getSecondaryFragment());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerFragment scanner = openScanner(main);
        assertNotNull(await(() -> find(main.findViewById(R.id.full_screen_container), "Earn points")));
        // The camera allowed, the scanner binds its preview and analyzer to the camera provider.
        assertNotNull(await(scanner::getCameraController));
        // The camera is a device: a stand-in scanner reads the receipt's code off the frame the analyzer is handed.
        scanner.setCameraSession(CarWashTabTest.scanner("555000111222"));
        new EmailHandler(4, scanner, new Ref.BooleanRef()).analyze(CarWashTabTest.frame());
        assertNotNull(await(() -> find(main.findViewById(R.id.parentContainer), "+10 points")));
        // The card's activity lists the points the receipt brought.
        main.selectTab(HomeTab.POINT_REWARD);
        await(() -> main.<TabLayout>findViewById(R.id.tabs)).getTabAt(3).select();
        assertNotNull(await(() -> main.findViewById(R.id.list_points) == null ? null : row(main.findViewById(R.id.list_points), "Receipt 555000111222")));
        // The toast's time runs out here, so the app-wide snackbar queue doesn't hold it into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) return row;
        }
        return null;
    }

    static ScannerFragment openScanner(MainActivity main) throws Exception {
        main.selectTab(HomeTab.MENU);
        RecyclerView rows = await(() -> find(main.findViewById(R.id.primary_fragment_container), "Settings") == null ? null : main.findViewById(R.id.rv_changeLog));
        // Its row is among the last of the menu's.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        tap(await(() -> find(main.findViewById(R.id.primary_fragment_container), "Scan a receipt")));
        return await(() -> (ScannerFragment) main.getSupportFragmentManager().findFragmentByTag("barcode_fragment"));
    }
}
