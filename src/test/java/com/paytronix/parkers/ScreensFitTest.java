package com.paytronix.parkers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.Backend;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp, with native graphics: the tabs, the screens that the
 * home feed, the top bar and the menu open, and one more touch into some of them. Each control that a screen shows
 * can be touched: none is 0 px, off the screen or under another view (AppRunner's misfits), and each tap reaches
 * its target.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensFitTest extends AppRunner {
    private static String appAddress;
    private static String sdkAddress;

    /** Native graphics has a sandbox of its own, whose stand-ins take a port of their own; the others' addresses come back after. */
    @BeforeClass
    public static void standIns() throws Exception {
        appAddress = System.clearProperty("app.base_url");
        sdkAddress = System.clearProperty("sdk.base_url");
        Backend.start();
    }

    @AfterClass
    public static void addresses() {
        Backend.stop();
        System.clearProperty("app.base_url");
        System.clearProperty("sdk.base_url");
        if (appAddress != null) System.setProperty("app.base_url", appAddress);
        if (sdkAddress != null) System.setProperty("sdk.base_url", sdkAddress);
    }

    @Override
    @Test
    public void run() throws Exception {
        walk("wait:2000;tap:@rightIcon;wait:1000;back;wait:300;tap:Sign up to redeem;wait:1000;back;wait:300;"
                + "tap:Two for one on fountain drinks;wait:1000;back;wait:300;"
                + "tap:Rewards;wait:1000;tap:My cards;wait:500;tap:Redeem;wait:500;tap:Activity;wait:500;"
                + "tap:Car Wash;wait:1000;tap:Manage Plan;wait:1000;back;wait:300;tap:Scan QR code;wait:1000;back;wait:300;"
                + "tap:Menu;wait:1000;tap:Stores;wait:1500;back;wait:300;tap:Support;wait:1000;tap:Store feedback;wait:1000;back;wait:300;"
                + "tap:Share the app;wait:1000;back;wait:300;tap:Game;wait:1500;tap:Leaderboard;wait:1000;back;wait:300;"
                + "tap:About us;wait:1000;back;wait:300;tap:Edit account;wait:1000;back;wait:300;tap:Invite friends;wait:1000;back;wait:300;"
                + "tap:Order;wait:1500;back;wait:300;tap:Scan a receipt;wait:1000;back;wait:300;tap:Clips;wait:1000;back;wait:300;"
                + "tap:Route planner;wait:1000;back;wait:300;tap:Create a clip;wait:1000;back;wait:300;tap:Settings;wait:1000");
        // The app's work ends with its screens, so that none of it runs on into the tests that follow.
        close();
        assertEquals(List.of(), misfits);
    }
}
