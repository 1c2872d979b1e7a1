/*
 * Tests the message editor MesajDuzenle, built after AppState.currentUser holds a chat and
 * AppState.currentMessage holds one of its messages, as a row tap sets them. The helpers store a
 * chat and messages in the shared ChatDatabase. Other fields are set to "kayityok", with sent time
 * fixed at "12:00". The first test edits text, author, delivery status and time in a single chat,
 * then saves, keeps a photo and deletes a voice message. The second checks the delivery status
 * cycle and a group member as author.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.wdullaer.materialdatetimepicker.R.id.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;
import com.wdullaer.materialdatetimepicker.time.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The message editor, opened as a tap on a message opens it. */
@RunWith(RobolectricTestRunner.class)
public class MessageEditTest {
    /**
     * The database and the current chat's id are shared by the helpers, so chat() must run before
     * add() or edit().
     */
    ChatDatabase db;
    int chatId;

    @Before
    public void setUp() {
        // The static current chat is cleared so no earlier test's chat is loaded into the editor.
        AppState.currentUser = null;
        db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    void chat(String type) {
        Chat c = new Chat();
        c.setChatType(type); c.setName("Ali"); c.setPhoto("kayityok");
        chatId = (int) db.addChat(c);
        // The editor reads the chat from AppState, so the stored row, with its id, is placed
        // there.
        AppState.currentUser = db.find(chatId);
    }

    void add(String text, String photo, String duration, String sender, String userId, String status) {
        Message m = new Message();
        m.setMessage(text); m.setSendPhoto(photo); m.setSendRecordingDuration(duration);
        m.setSendVoiceRecordProfile("kayityok"); m.setSender(sender); m.setUserId(userId);
        m.setUserName("kayityok"); m.setUserColor("kayityok"); m.setSentTime("12:00"); m.setDeliveryStatus(status);
        // Each call appends one message to the chat held in chatId.
        db.addMessage(m, chatId);
    }

    // opens the editor for message i of the chat, as MessageAdapter's row tap does
    MesajDuzenle edit(int i) {
        // Index 0 is a message the tests did not add. The asserts show three adds give four
        // messages, so the first added message sits at index 1.
        AppState.currentMessage = db.getMessages(chatId).get(i);
        return Robolectric.buildActivity(MesajDuzenle.class).setup().get();
    }

    static String checked(MesajDuzenle a) {
        RadioGroup g = a.findViewById(R.id.author_radio_group);
        // If no button is checked, the id is -1, findViewById returns null and the cast result is
        // dereferenced, erroring the test.
        return ((RadioButton) a.findViewById(g.getCheckedRadioButtonId())).getText().toString();
    }

    static boolean shows(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editorChangesSavesAndDeletesMessages() {
        chat("0");
        // Three messages: text ("hello"), photo ("/p.jpg") and voice (duration "00:05"). The first
        // two are sent as "right"/"-1" and the voice one as "left"/"-2".
        add("hello", "kayityok", "kayityok", "right", "-1", "goruldu");
        add("kayityok", "/p.jpg", "kayityok", "right", "-1", "goruldu");
        add("kayityok", "kayityok", "00:05", "left", "-2", "goruldu");
        MesajDuzenle a = edit(1);
        assertEquals("hello", text(a, R.id.ed_mesaj));
        assertEquals("12:00", text(a, R.id.txt_gonderilme_zamani));
        assertTrue(shows(a.findViewById(R.id.llmesaj_context)));
        // A "right" message with user id "-1" shows its author as "Me", and the text panel is the
        // one shown.
        assertEquals("Me", checked(a));

        ((TextView) a.findViewById(R.id.ed_mesaj)).setText("changed");
        ((RadioButton) ((RadioGroup) a.findViewById(R.id.author_radio_group)).getChildAt(1)).setChecked(true);
        // One tap on the seen mark moves a stored "goruldu" to "gonderildi", the status saved
        // below.
        a.findViewById(R.id.img_iletilme_durumu_yaz_goruldu).performClick();
        a.findViewById(R.id.txt_gonderilme_zamani).performClick();
        // Idling the main looper lets the time picker fragment attach before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog time = ((DialogFragment) a.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        ((RadialPickerLayout) time.findViewById(mdtp_time_picker)).setTime(new Timepoint(9, 5));
        // Confirming 9:05 writes "09:05": hours are zero-padded to two digits.
        time.findViewById(mdtp_ok).performClick();
        assertEquals("09:05", text(a, R.id.txt_gonderilme_zamani));
        a.findViewById(R.id.btnKaydet).performClick();
        assertEquals(MesajYazActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Message m = db.getMessages(chatId).get(1);
        // Choosing the second author button ("My friend" in a single chat) saves sender "left" and
        // user id "-2". The text-only message keeps photo "kayityok".
        assertArrayEquals(new String[]{"changed", "left", "-2", "09:05", "gonderildi", "kayityok"},
                new String[]{m.getMessage(), m.getSender(), m.getUserId(), m.getSentTime(),
                        m.getDeliveryStatus(), m.getSendPhoto()});

        MesajDuzenle photo = edit(2);
        // Index 2 is the photo message, so its photo panel is the one shown.
        assertTrue(shows(photo.findViewById(R.id.llfotograf_context)));
        WallpaperTest.pickWithoutPath(photo, R.id.img_mesaj_yaz_fotograf);
        photo.findViewById(R.id.btnKaydet).performClick(); // keeps the stored photo
        MesajDuzenle voice = edit(3);
        assertTrue(shows(voice.findViewById(R.id.llseskayit_context)));
        assertEquals("00:05", text(voice, R.id.txt_kayit_suresi));
        // The voice message's "left"/"-2" author is shown as "My friend".
        assertEquals("My friend", checked(voice));
        voice.findViewById(R.id.btnSil).performClick();
        assertTrue(voice.isFinishing()); // no way back to an editor of a deleted message
        List<Message> left = db.getMessages(chatId);
        // Four messages less the deleted voice message leave three. The photo at index 2 is still
        // "/p.jpg" because the pick without a path did not replace it.
        assertEquals(3, left.size());
        assertEquals("/p.jpg", left.get(2).getSendPhoto());
    }

    @Test
    public void deliveryCycleAndGroupAuthor() {
        // Type "1" makes a group chat. The person is linked to it through the id array, and the
        // stored colour is "ff3f51b5".
        chat("1");
        db.insertPerson(new Person("Zeynep", "ff3f51b5"), new long[]{chatId});
        int member = db.getChatPersons(chatId).get(0).getId();
        // The member's database id is the message's user id, so the editor shows that person's
        // name as author.
        add("hi", "kayityok", "kayityok", "left", "" + member, "gonderilmedi");
        MesajDuzenle a = edit(1);
        RadioGroup g = a.findViewById(R.id.author_radio_group);
        assertEquals("Me", ((RadioButton) g.getChildAt(0)).getText().toString());
        // In a group the first button is still "Me", and the member stored as author is the one
        // checked.
        assertEquals("Zeynep", checked(a));

        View seen = a.findViewById(R.id.img_iletilme_durumu_yaz_goruldu),
                sent = a.findViewById(R.id.img_iletilme_durumu_yaz_gonderildi),
                notSent = a.findViewById(R.id.img_iletilme_durumu_yaz_gonderilmedi);
        String shown = "";
        // Each round records which status views are visible and taps the visible one, except in
        // the last round. Exactly one must be visible each time for the string to have four
        // letters.
        for (int i = 0; i < 4; i++) {
            View on = shows(seen) ? seen : shows(sent) ? sent : notSent;
            shown += (shows(seen) ? "S" : "") + (shows(sent) ? "G" : "") + (shows(notSent) ? "N" : "");
            if (i < 3) on.performClick();
        }
        // stored "gonderilmedi", then three taps cycle it: goruldu, gonderildi, gonderilmedi
        assertEquals("NSGN", shown);
        ((RadioButton) g.getChildAt(0)).setChecked(true);
        // Switching back to "Me" saves "right" and "-1". Three taps brought the status back to its
        // stored "gonderilmedi".
        a.findViewById(R.id.btnKaydet).performClick();
        Message m = db.getMessages(chatId).get(1);
        assertArrayEquals(new String[]{"right", "-1", "gonderilmedi"},
                new String[]{m.getSender(), m.getUserId(), m.getDeliveryStatus()});
    }
}
