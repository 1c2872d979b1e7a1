/*
 * Drives the call screen AramaActivity with a stored application name and a chat placed in
 * AppState.currentUser. It checks the upper-cased title, the caller's name, the avatar shown for
 * photo value kayityok, a timer that advances once per second and both close controls. It also
 * checks AramaActivity.splitSeconds on its own.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.ApplicationName;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.AramaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The fake call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Test
    public void callShowsTitleCallerAndRunningTimerAndCloses() {
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The title is built from this stored name: "Chatty" becomes "CHATTY VOICE CALL".
        db.addApplicationName(new ApplicationName("Chatty"));
        Chat c = new Chat();
        c.setName("Ali"); c.setPhoto("kayityok");
        // The screen takes its caller from this static, so it has to be set before the activity is
        // built.
        AppState.currentUser = c;
        AramaActivity a = Robolectric.buildActivity(AramaActivity.class).setup().get();
        assertEquals("CHATTY VOICE CALL", ((TextView) a.findViewById(R.id.call_page_title)).getText().toString());
        assertEquals("Ali", ((TextView) a.findViewById(R.id.call_page_name)).getText().toString());
        ImageView photo = a.findViewById(R.id.call_page_profile_photo);
        assertEquals(R.drawable.call_profile_avatar, shadowOf(photo.getDrawable()).getCreatedFromResId());
        TextView time = a.findViewById(R.id.call_page_time);
        // the first tick comes as the call starts
        assertEquals("00:01", time.getText().toString());
        // 64 more seconds after the first tick: 1 + 64 = 65 s, shown as 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals("01:05", time.getText().toString());
        a.findViewById(R.id.call_page_close).performClick();
        assertTrue(a.isFinishing());
        ActivityController<AramaActivity> call = Robolectric.buildActivity(AramaActivity.class).setup();
        AramaActivity b = call.get();
        // The second close control finishes the activity just like call_page_close.
        b.findViewById(R.id.call_page_close_bg).performClick();
        assertTrue(b.isFinishing());
        // the closed call's timer stops
        call.pause().stop().destroy();
        TextView stopped = b.findViewById(R.id.call_page_time);
        // If the timer still ran after destroy, 5 s of idling would turn 00:01 into 00:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:01", stopped.getText().toString());
    }

    @Test
    public void splitSecondsGivesMinutesAndSeconds() {
        // 125 s is 2 min 5 s; 3600 s gives 60 minutes, so minutes are not folded into hours.
        assertArrayEquals(new int[]{2, 5}, AramaActivity.splitSeconds(125));
        assertArrayEquals(new int[]{60, 0}, AramaActivity.splitSeconds(3600));
    }
}
