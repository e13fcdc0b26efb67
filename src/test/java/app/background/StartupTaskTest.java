/*
 * Runs StartupTask jobs against the Robolectric application and checks each job's effect. Kind 0
 * empties both vusf folders. Kind 3 moves AppCompat's stored app locales to the system
 * LocaleManager once and marks that done by enabling AppCompat's locales service. Kind 4 applies
 * saved feature availability. Kind 5 deletes the folder of view images. Kind 1 writes the profile
 * off the calling thread and logs under "ProfileInstaller".
 */
package app.background;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.LocaleList;

import org.robolectric.RuntimeEnvironment;

import app.core3.FeatureState;
import app.core3.FeaturesManager;
import app.locales.LocaleDelegate;
import app.locales.LocaleDelegateImpl;
import app.naming.ActivityNameProvider;
import app.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The component whose enabled state shows that the locale migration has been done.
     */
    private final ComponentName service = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");

    /**
     * Writes the file AppCompat keeps app locales in, in its XML form, so the task finds tags to
     * migrate; mode 0 opens it privately and overwrites it.
     */
    private void storeLocales(String tags) throws Exception {
        try (FileOutputStream out = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)) {
            out.write(("<?xml version='1.0' encoding='utf-8' standalone='yes' ?><locales application_locales=\"" + tags + "\" />").getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void vusfFoldersAreEmptiedOnEveryRun() throws Exception {
        File external = new File(StorageUtils.getExternalDir(context) + "/vusf/");
        external.mkdirs();
        new File(external, "old.mp4").createNewFile();
        // One external folder with a video and one internal named folder with a frame, so both
        // places are checked.
        new File(StorageUtils.getNamedDir(context, "vusf"), "frame.jpg").createNewFile();
        new StartupTask(context, 0).run();
        assertEquals(0, external.listFiles().length);
        // The folders themselves remain, since listFiles returns an empty array rather than null.
        assertEquals(0, StorageUtils.getNamedDir(context, "vusf").listFiles().length);
    }

    @Test
    public void storedLocalesMoveToTheSystemOnce() throws Exception {
        storeLocales("fr-FR,en");
        LocaleManager manager = context.getSystemService(LocaleManager.class);
        // Kind 3 pushes the stored tags to the system, enables the service and sets the checked
        // flag.
        new StartupTask(context, 3).run();
        assertEquals(LocaleList.forLanguageTags("fr-FR,en"), manager.getApplicationLocales());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(service));
        assertTrue(LocaleDelegate.getLocalesChecked());

        // Once migrated, a later stored change is not pushed again.
        storeLocales("de");
        new StartupTask(context, 3).run();
        assertEquals(LocaleList.forLanguageTags("fr-FR,en"), manager.getApplicationLocales());
    }

    @Test
    public void aLocaleTheSystemAlreadyHasIsKept() throws Exception {
        storeLocales("fr-FR");
        LocaleManager manager = context.getSystemService(LocaleManager.class);
        // The system already holds "de", so the stored fr-FR must not replace it.
        manager.setApplicationLocales(LocaleList.forLanguageTags("de"));
        // Delegates of earlier tests' apps, not yet collected, would come first.
        LocaleDelegate.activeDelegates.clear();
        new LocaleDelegateImpl(null);
        // Two delegates are created after the clearing, the first without a context.
        new LocaleDelegateImpl(context);
        new StartupTask(context, 3).run();
        assertEquals(LocaleList.forLanguageTags("de"), manager.getApplicationLocales());
        // The service is enabled even though no locales were pushed, so the migration still counts
        // as done.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(service));
    }

    @Test
    public void featuresTakeTheSavedAvailability() {
        // The saved values go in under the "instabug" preferences, and commit writes them before
        // the task runs so it can read them.
        context.getSharedPreferences("instabug", 0).edit().putBoolean("CHATAVAIL", false).putBoolean("SURVEYSAVAIL", true).commit();
        // Chat is enabled in memory first, so finding it DISABLED afterwards shows the saved value
        // won.
        FeaturesManager.getInstance().setFeatureState("CHAT", FeatureState.ENABLED);
        new StartupTask(context, 4).run();
        assertEquals(FeatureState.DISABLED, FeaturesManager.getInstance().getFeatureState("CHAT"));
        assertEquals(FeatureState.ENABLED, FeaturesManager.getInstance().getFeatureState("SURVEYS"));
    }

    @Test
    public void cancelledInspectionLeavesNoImages() throws Exception {
        File images = ActivityNameProvider.create(context);
        new File(images, "view_1.png").createNewFile();
        new StartupTask(context, 5).run();
        // The whole folder is gone, not just the image inside it.
        assertFalse(images.exists());
    }

    @Test
    public void profileWriteRunsOffTheCallerAndReports() throws Exception {
        // The log is cleared first, so only this run's ProfileInstaller lines count.
        ShadowLog.clear();
        new StartupTask(context, 1).run();
        // The write does not happen on the caller's thread, so the test waits for a line under the
        // tag instead of checking right after run.
        await(() -> ShadowLog.getLogsForTag("ProfileInstaller").isEmpty() ? null : true);
        assertFalse(ShadowLog.getLogsForTag("ProfileInstaller").isEmpty());
    }
}
