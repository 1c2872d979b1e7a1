/*
 * Runs MainActivity under Robolectric against a stub HTTP server started as a separate java
 * process, and checks that the loaded ad config drives an update dialog and two Download banners
 * on tabs 1 and 2. The config lives in the static AdConfigHolder.ads, so a config loaded by one
 * activity is what activities built later in the same test read. reset and stopServer clear that
 * static around every test. The second test runs with no server at all, then puts in a config with
 * ads turned off.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsmodel.AdsData;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The ad config from the server in stubs/ drives the update dialog and the Download banners. */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {
    /**
     * Banner links asserted below are this prefix plus a suffix, e.g. STORE + "one" for the first
     * banner.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    /**
     * Stub server process; it stays null in the test that runs without one, which is why
     * stopServer checks it before destroying.
     */
    private Process server;

    @Before
    public void reset() {
        // Starts each test with no config, whatever an earlier test left behind.
        AdConfigHolder.ads = null;
    }

    @After
    public void stopServer() throws InterruptedException {
        AdConfigHolder.ads = null; // don't leak the config into other test classes
        if (server != null) {
            server.destroy();
            // Waits for the process to exit, so a later test does not start while the old server
            // is still running on port 3001.
            server.waitFor();
        }
    }

    @Test
    public void configFromServerShowsUpdateDialogAndBanners() throws Exception {
        // Runs the server's source file directly with the java launcher, passing port 3001 and the
        // JSON to serve; stderr is merged so a startup error shows up as the first line read
        // below.
        server = new ProcessBuilder("java", "stubs/server/AdsConfigServer.java", "3001", "stubs/server/ads.json")
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, so the activity's request is only made
        // once the server reports it is listening.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("server: " + line, line != null && line.startsWith("listening"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The Retrofit callback may already have run during setup; only if it has not does the
        // test wait up to 10 s for it.
        if (AdConfigHolder.ads == null) awaitCallback(10000);
        assertNotNull("no config loaded", AdConfigHolder.ads);
        assertEquals("com.TelnoVio.whatsprank.one.whatsfake.pro", AdConfigHolder.ads.getBundleId());

        // A new activity sees the loaded config from the start, so the update dialog is up once
        // setup returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button opens a market: link built from the config's update bundle id, here
        // com.example.updated.
        assertEquals("market://details?id=com.example.updated", shadowOf(main).getNextStartedActivity().getDataString());

        // Tab 1 holds the first banner (txtTitle, rlDownload); tab 2 holds the second (the ids
        // ending in 2).
        showTab(main, 1);
        assertEquals("Download", text(main, R.id.txtTitle));
        assertEquals("Example One", text(main, R.id.txtName));
        assertEquals("The first example app, shown in the Download banner.", text(main, R.id.txtDesc));
        main.findViewById(R.id.rlDownload).performClick();
        assertEquals(STORE + "one", shadowOf(main).getNextStartedActivity().getDataString());

        showTab(main, 2);
        assertEquals("Download", text(main, R.id.txtTitle2));
        assertEquals("Example Two", text(main, R.id.txtName2));
        assertEquals("The second example app, shown in the other Download banner.", text(main, R.id.txtDesc2));
        main.findViewById(R.id.rlDownload2).performClick();
        assertEquals(STORE + "two", shadowOf(main).getNextStartedActivity().getDataString());

        // CALLS -> CHATS -> CALLS: the calls page is made anew and shows the banner again.
        showTab(main, 0);
        // The banner views found here belong to the newly made page, so the name check proves it
        // was filled again.
        showTab(main, 2);
        assertEquals("Example Two", text(main, R.id.txtName2));

        // A tap on CALLS straight from CHATS: the page is visible before its views exist.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Idling runs the work the tab selection queued, so the banner's views exist and are
        // filled before they are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Download", text(main, R.id.txtTitle2));
        assertEquals("Example Two", text(main, R.id.txtName2));
        assertEquals("The second example app, shown in the other Download banner.", text(main, R.id.txtDesc2));

        // A device with no app for the link: the banners open the system's chooser instead.
        shadowOf(main.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        main.findViewById(R.id.rlDownload2).performClick();
        showTab(main, 1);
        main.findViewById(R.id.rlDownload).performClick();
        // getNextStartedActivity hands back the latest start first, so the rlDownload click
        // ("one") is read before the earlier rlDownload2 click ("two").
        for (String app : new String[]{"one", "two"}) {
            Intent shown = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, shown.getAction());
            // The chooser carries the original view intent in EXTRA_INTENT, whose data is the
            // banner link.
            assertEquals(STORE + app, ((Intent) shown.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }
    }

    @Test
    public void noServerNoConfigAndAdsOffShowsNoBanners() throws Exception {
        // Server down: the request fails and the main screen goes on without config.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitCallback(500); // the failed request's callback usually already ran within setup()
        assertNull(AdConfigHolder.ads);
        // All three tabs are still built when no config was loaded.
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());

        // A config with ads off and no update asked: no dialog, no banner in either tab.
        AdConfigHolder.ads = new Gson().fromJson("{ads_available:'false',isForceUpdate:'false',updateBundleId:'u',"
                + "ads1_name:'A',ads1_link:'" + STORE + "a',ads2_name:'B',ads2_link:'" + STORE + "b'}", AdsData.class);
        // Gson parses leniently here, so the unquoted keys and single-quoted values are accepted;
        // with both flags 'false', activities built from here on get no dialog and no banner
        // content.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        showTab(main, 1);
        // With ads off, the banner keeps its fixed title instead of the config's name A.
        assertEquals("WhatsPrank", text(main, R.id.txtTitle));
        main.findViewById(R.id.rlDownload).performClick();
        showTab(main, 2);
        assertEquals("WhatsPrank", text(main, R.id.txtName2));
        main.findViewById(R.id.rlDownload2).performClick();
        // Neither banner click started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Waits (at most ms) for Retrofit to post its callback to the main looper, then runs it. */
    private static void awaitCallback(long ms) throws InterruptedException {
        ShadowLooper looper = shadowOf(getMainLooper());
        // Polls every 5 ms until a message is queued on the main looper or the deadline passes;
        // idle() then runs whatever is queued, which may be nothing if time ran out.
        for (long end = System.currentTimeMillis() + ms; looper.isIdle() && System.currentTimeMillis() < end; ) Thread.sleep(5);
        looper.idle();
    }

    private static void showTab(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling after the page change runs anything it queued, so the page's views are in place
        // when the caller looks them up.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
