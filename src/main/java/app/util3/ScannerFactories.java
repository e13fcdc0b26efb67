package app.util3;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

public abstract class ScannerFactories {

    /**
     * Collects the user data disposal policy together with the disposal policies of all plugins.
     *
     * @return the collected policies
     */
    public static com.instabug.library.internal.dataretention.c dataDisposalPolicies() {
        // The user-data policy always comes first, followed by plugin policies in plugin list
        // order.
        ArrayList dataDisposalPolicies = new ArrayList<>();
        dataDisposalPolicies.add(com.instabug.library.user.e.b());
        Object lock = com.instabug.library.core.plugin.f_2.a;
        ArrayList pluginPolicies;
        // Plugin policies are gathered while holding the lock and appended only after it is
        // released; when the check fails, none are added.
        synchronized (lock) {
            pluginPolicies = new ArrayList<>();
            if (com.instabug.library.core.plugin.f_2.c("getDataDisposalPolicies()")) {
                ArrayList plugins = com.instabug.library.core.plugin.f_2.b;
                int size = plugins.size();
                int i = 0;
                while (i < size) {
                    Object plugin = plugins.get(i);
                    i++;
                    pluginPolicies.addAll(((com.instabug.library.core.plugin.Plugin) plugin).getDataDisposalPolicies());
                }
            }
        }
        dataDisposalPolicies.addAll(pluginPolicies);
        return new com.instabug.library.internal.dataretention.c(dataDisposalPolicies);
    }

    /**
     * Creates a barcode scanner for the given options.
     *
     * @param cameraConfig scanner options
     * @return the barcode scanner
     */
    public static BarcodeScanner createBarcodeScanner(BarcodeScannerOptions cameraConfig) {
        // The task is obtained for these exact options, and the library tag string differs
        // depending on whether the scanner is bundled.
        return BarcodeScanning.getClient(cameraConfig);
    }

}
