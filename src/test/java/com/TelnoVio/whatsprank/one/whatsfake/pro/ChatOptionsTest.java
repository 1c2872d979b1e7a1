/*
 * Long-presses the only row of MainActivity's chat list and works each button of the Options
 * dialog. The neutral button toggles the chat between OKUNMADI and OKUNDU and shows or hides the
 * unread badge to match. The negative EDIT button opens YeniSohbetDuzenle with the chat placed in
 * AppState.currentUser, and the positive DELETE button removes the chat and its messages.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatOptionsTest {
    MainActivity a;
    /**
     * Looked up once and long-pressed for every action, so the list must keep this same view in
     * place after each toggle.
     */
    View row;

    /**
     * Opens the Options dialog on row, checks the title and the button's label, clicks the button
     * and checks which activity was started; the read toggles and delete start MainActivity again.
     */
    MaterialDialog longPress(DialogAction action, String label, Class<?> opened) {
        row.performLongClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Options", d.getTitleView().getText().toString());
        // The neutral label follows the chat's state: Mark as read while it is unread, Mark as
        // unread once it is read.
        assertEquals(label, d.getActionButton(action).getText().toString());
        d.getActionButton(action).performClick();
        assertEquals(opened.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return d;
    }

    @Test
    public void longPressTogglesReadStateOpensEditorAndDeletesChatWithMessages() {
        // Cleared so no ad config from another test changes the main screen.
        AdConfigHolder.ads = null;
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        Chat c = new Chat();
        c.setName("Bob"); c.setRead("OKUNMADI"); c.setChatType("0");
        int id = (int) db.addChat(c);
        Message m = new Message();
        m.setSender("left"); m.setMessage("hi"); m.setUserId("-2"); m.setSentTime("10:00");
        db.addMessage(m, id);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the list lay out, so getChildAt(0) returns Bob's row.
        shadowOf(Looper.getMainLooper()).idle();
        row = ((RecyclerView) a.findViewById(R.id.recycler_view_sohbetler)).getChildAt(0);
        View badge = row.findViewById(R.id.rl_sohbet_okunmadi);

        longPress(DialogAction.NEUTRAL, "Mark as read", MainActivity.class);
        assertEquals("OKUNDU", db.find(id).getRead());
        // The badge found once from row changes visibility, so the row is updated where it stands.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        longPress(DialogAction.NEUTRAL, "Mark as unread", MainActivity.class);
        assertEquals("OKUNMADI", db.find(id).getRead());
        assertEquals(View.VISIBLE, badge.getVisibility());

        MaterialDialog d = longPress(DialogAction.NEGATIVE, "EDIT", YeniSohbetDuzenle.class);
        // EDIT closes the dialog as it opens the editor.
        assertFalse(d.isShowing());
        // The long-pressed chat is placed in AppState.currentUser for the editor screen.
        assertEquals(id, AppState.currentUser.getId());

        longPress(DialogAction.POSITIVE, "DELETE", MainActivity.class);
        assertNull(db.find(id));
        // Deleting also drops the chat's messages, its opening row included.
        assertTrue(db.getMessages(id).isEmpty());
    }
}
