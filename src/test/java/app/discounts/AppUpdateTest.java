package app.discounts;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.started;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.torlarel.app.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A flexible update of high priority: the home feed asks for it, and once downloaded its snackbar restarts into it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @After
    public void forgetTheAppDataHash() throws InterruptedException {
        new FooterPaymentTest().forgetTheAppDataHash();
    }

    @Test
    public void theFeedPromptsTheUpdateAndItsSnackbarRestartsIntoIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeAppUpdateManager play = (FakeAppUpdateManager) AppUpdateManagerFactory.create(app);
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        play.setUpdatePriority(3);
        // The phone has the Play Store, whose service installs the update.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);

        MainActivity main = started("f00d5a1e2b3c4d73");
        assertNotNull(await(() -> play.isConfirmationDialogVisible() ? play : null));
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        assertNotNull(await(() -> find(main.getWindow().getDecorView(), "An update has just been downloaded.")));
        View restart = find(main.getWindow().getDecorView(), "RESTART");
        tap(restart);
        assertNotNull(await(() -> play.isInstallSplashScreenVisible() ? play : null));
        FeedPageStreamsTest.loadsEnded(main);
        // The snackbar's dismissal runs out here, so Material's app-wide snackbar queue doesn't hold it into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
