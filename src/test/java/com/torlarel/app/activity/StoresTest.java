package com.torlarel.app.activity;

import static com.torlarel.app.activity.MenuTest.openMenu;
import static com.torlarel.app.activity.MenuTest.tap;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppConfig2;
import app.listing.StoreHolder;
import com.paytronix.parkers.R;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Menu → Stores, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class StoresTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Play services reads the app's manifest version once per class loader and keeps it
     * (common.internal.zzae). Earlier tests' location clients reach it on Play services' own
     * GoogleApiHandler looper thread, which outlives its test: a read made there while Robolectric
     * swaps the app's package between tests (or while a test has replaced its meta-data) keeps 0, and the store directory's MapView then throws
     * GooglePlayServicesMissingManifestValueException. Each test reads it afresh from its own app.
     */
    @Before
    public void rereadPlayServicesManifestValue() throws Exception {
        Field read = Class.forName("com.google.android.gms.common.internal.zzae").getDeclaredField("zzb");
        read.setAccessible(true);
        read.setBoolean(null, false);
    }

    /** The directory's loads and the home page's end before the next test (SplashActivityTest.settle). */
    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void storesListTheStandInsStores() throws Exception {
        View screen = openMenu();
        tap(screen, "Stores");
        assertNotNull(await(() -> find(screen, "Route 9")));
        assertNotNull(await(() -> find(screen, "Main Street")));
        assertNotNull(find(screen, "9 Route 9, Springfield, IL 62704"));
    }

    /** A tapped row is the selected store: its border turns the primary colour, the other rows' stay white. */
    @Test
    public void aTappedStoreIsSelected() throws Exception {
        View screen = openMenu();
        tap(screen, "Stores");
        assertNotNull(await(() -> find(screen, "Main Street")));
        RecyclerView list = screen.findViewById(R.id.recycler_view_stores);
        tap(screen, "Main Street");
        assertNotNull(await(() -> border(list, "Main Street") == Color.parseColor(AppConfig2.primaryColor) ? true : null));
        assertEquals(Color.WHITE, border(list, "Route 9"));
    }

    /** The border colour of the row naming the store. */
    static int border(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StoreHolder row = (StoreHolder) list.getChildViewHolder(list.getChildAt(i));
            if (name.contentEquals(row.nameView.getText())) return shadowOf(row.borderDrawable).getStrokeColor();
        }
        return 0;
    }
}
