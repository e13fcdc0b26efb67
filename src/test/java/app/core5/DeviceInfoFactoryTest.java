/*
 * Checks that the device info factory fills a report's device info from the running environment.
 * This covers the resolved app token, the OS level, the device name, the screen size, the SDK
 * version string and the package's version name and code. Apart from the SDK version, expected
 * values are read from the same sources rather than fixed.
 */
package app.core5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.config2.TokenMappingConfig;
import app.core3.ActivityProvider;
import app.model.DeviceInfo;
import app.report.ReportCollector;
import app.util3.DeviceDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFactoryTest {
    @Test
    public void describesTheDeviceAndTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityProvider.register(app);

        // An empty anonymous collector is passed because none of the asserted fields is taken from
        // it.
        DeviceInfo info = DeviceInfoFactory.INSTANCE.create(new ReportCollector() { });

        assertEquals(TokenMappingConfig.INSTANCE.resolveAppToken(), info.getAppToken());
        assertEquals("OS Level " + Build.VERSION.SDK_INT, info.getOs());
        assertTrue(info.getDevice().endsWith(DeviceDetector.getDeviceName()));
        assertNotNull(info.getScreenSize());
        assertEquals("14.1.0", info.getSdkVersion());
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(pkg.versionName, info.getAppVersion());
        // The build is expected as the package's long version code written as decimal text.
        assertEquals(String.valueOf(pkg.getLongVersionCode()), info.getAppBuild());
    }
}
