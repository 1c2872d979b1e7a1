/*
 * Tests the notification path. WelcomeActivity started with a "message" extra starts
 * NotificationActivity and joins the extras "mesaj1", "mesaj2" and so on into AppState.label. The
 * join stops at the first missing number. NotificationActivity loads the text into its WebView and
 * reloads it when local broadcasts arrive; back leads to MainActivity. Setup clears the label and
 * sets the first-launch flag to false before each test.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.FirstLaunchPrefs;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.NotificationActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Before
    public void setUp() {
        AppState.label = null;
        new FirstLaunchPrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
    }

    /** Taps a notification carrying the given mesaj parts; answers the intent WelcomeActivity starts. */
    private static Intent tap(String... parts) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("message", "m");
        // parts holds name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int k = 0; k < parts.length; k += 2) i.putExtra(parts[k], parts[k + 1]);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, i).setup().get();
        return shadowOf(w).getNextStartedActivity();
    }

    private static String shown(WebView v) {
        // Reads the last string passed to loadData, so it shows only the newest content.
        return shadowOf(v).getLastLoadData().data;
    }

    @Test
    public void tapShowsJoinedMessageAndFollowsBroadcasts() {
        String[] parts = new String[20];
        // Builds ten pairs, "mesaj1" to "mesaj10", with values "<b>0</b>" to "<b>9</b>".
        for (int k = 0; k < 10; k++) {
            parts[2 * k] = "mesaj" + (k + 1);
            parts[2 * k + 1] = "<b>" + k + "</b>";
        }
        Intent started = tap(parts);
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        WebView view = n.findViewById(R.id.vwMesaj);
        // All ten parts are joined in key order with no separator.
        assertEquals("<b>0</b><b>1</b><b>2</b><b>3</b><b>4</b><b>5</b><b>6</b><b>7</b><b>8</b><b>9</b>", shown(view));

        AppState.label = "new push";
        // With the label set, a "pushNotification" broadcast and a "registrationComplete"
        // broadcast are sent.
        LocalBroadcastManager.getInstance(n).sendBroadcast(new Intent("pushNotification"));
        // The log is cleared between the two broadcasts, so the first entry tagged "MainActivity"
        // comes from the registration broadcast.
        ShadowLog.clear();
        LocalBroadcastManager.getInstance(n).sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new push", shown(view));
        assertEquals("Firebase reg id set: false", ShadowLog.getLogsForTag("MainActivity").get(0).msg);

        // Back from the notification screen starts MainActivity.
        n.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinedTextStopsAtFirstMissingPart() {
        // "mesaj3" is missing, so joining stops after "ab" and "mesaj4" is never read.
        tap("mesaj1", "a", "mesaj2", "b", "mesaj4", "d");
        assertEquals("ab", AppState.label);
        // Without "mesaj1" nothing is joined, so the label is the empty string.
        tap("mesaj2", "b", "mesaj3", "c");
        assertEquals("", AppState.label);
    }
}
