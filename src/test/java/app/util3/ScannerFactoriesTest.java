/*
 * Robolectric tests for ScannerFactories: creating a barcode scanner once the ML Kit context is
 * initialized, and the data disposal policy object returned by dataDisposalPolicies, inspected
 * through reflection.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerFactoriesTest {

    @Test
    public void createsScannerForAllFormats() {
        // what the manifest's MlKitInitProvider does as the app starts: the registrars come from the manifest
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        BarcodeScanner scanner = ScannerFactories.createBarcodeScanner(new BarcodeScannerOptions.Builder().setBarcodeFormats(0).build());
        assertNotNull(scanner);
        // Closing the scanner releases what createBarcodeScanner set up before the test ends.
        scanner.close();
    }

    @Test
    public void policiesHoldOnlyUserDataWhilePluginsUnset() throws Exception {
        // The static field is set to null and later to an empty list. In both cases the returned
        // object's private list, read by reflection, must hold exactly one entry.
        com.instabug.library.core.plugin.f_2.b = null;
        Field list = com.instabug.library.internal.dataretention.c.class.getDeclaredField("a");
        list.setAccessible(true);
        assertEquals(1, ((List) list.get(ScannerFactories.dataDisposalPolicies())).size());
        com.instabug.library.core.plugin.f_2.b = new ArrayList<>();
        assertEquals(1, ((List) list.get(ScannerFactories.dataDisposalPolicies())).size());
    }
}
