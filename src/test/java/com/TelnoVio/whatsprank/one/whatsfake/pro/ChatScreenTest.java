/*
 * Opens MesajYazActivity the way a chat row tap does, by storing a chat and putting it in
 * AppState.currentUser. It then sends text, photo and voice messages through the buttons and the
 * user_select sender dialog, and checks the stored messages, the row kinds the list shows and the
 * screens its controls open. It also calls MessageAdapter's getItemViewType, isFirstInGroup and
 * isRightGroupStart on hand-made lists. setUp resets the static AppState fields that every test
 * shares.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.MessageAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The chat screen, opened as a tap on a chat row opens it; MessageAdapter's rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    ChatDatabase db;

    @Before
    public void setUp() {
        AppState.currentUser = null;
        AppState.currentMessage = new Message();
        // The chat screen sets state to 1 when it opens, as the first test checks, so it starts
        // from 0 here.
        AppState.state = 0;
        db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // stores a chat (group: with member Zeynep) and opens it as a chat row tap does
    MesajYazActivity open(String type) {
        Chat c = new Chat();
        c.setChatType(type); c.setName("Ali"); c.setPhoto("kayityok"); c.setOnline("çevrimiçi");
        c.setTyping("yazmıyor");
        long id = db.addChat(c);
        // Type 1 is a group and gets one member, whose colour string the group rows use.
        if (type.equals("1")) db.insertPerson(new Person("Zeynep", "ff3f51b5"), new long[]{id});
        // getChats lists the newest first, so index 0 is the chat just added.
        AppState.currentUser = db.getChats().get(0);
        return Robolectric.buildActivity(MesajYazActivity.class).setup().get();
    }

    // taps a button, then the sender dialog's row `who` (0 me, 1 friend or first member)
    static void send(MesajYazActivity a, int button, int who) {
        // The button opens the sender dialog, and the message's sender is whichever row is then
        // picked.
        a.findViewById(button).performClick();
        pick(a, who);
    }

    static void pick(MesajYazActivity a, int who) {
        // Idling first lets the dialog fragment be added; idling afterwards lets the list show the
        // new message.
        idle();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("user_select");
        RecyclerView users = d.getDialog().findViewById(R.id.rvUsers);
        users.findViewHolderForAdapterPosition(who).itemView.performClick();
        idle();
    }

    static void type(MesajYazActivity a, String text, int who) {
        ((TextView) a.findViewById(R.id.ed_mesaj_yaz)).setText(text);
        send(a, R.id.btn_mesaj_yaz_gonder, who);
    }

    static RecyclerView list(MesajYazActivity a) {
        return a.findViewById(R.id.recycler_view_mesaj_yaz);
    }

    static void opens(View v, Class<?> screen) {
        v.performClick();
        Intent i = shadowOf((Activity) v.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    static String kinds(RecyclerView.Adapter<?> ad) {
        int[] k = new int[ad.getItemCount()];
        // Joins the adapter's view types in list order, e.g. [6, 1, 0, 3, 4].
        for (int i = 0; i < k.length; i++) k[i] = ad.getItemViewType(i);
        return Arrays.toString(k);
    }

    @Test
    public void chatScreenWritesAndShowsEveryKindOfMessage() {
        MesajYazActivity a = open("0");
        assertEquals(1, AppState.state);
        assertEquals("Ali", ((TextView) a.findViewById(R.id.txt_mesaj_yaz_isim)).getText().toString());
        // The status line shows online for the value stored in open().
        assertEquals("online", ((TextView) a.findViewById(R.id.txt_mesaj_yaz_durum)).getText().toString());
        type(a, "hello", 0);
        type(a, "hi there", 1);
        // photo: the picker answers with a content Uri of the media store, resolved to a file path
        a.findViewById(R.id.btn_mesaj_yaz_fotograf).performClick();
        // The photo button starts an ACTION_PICK for a result.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.jpg");
        // Inserting into the shadow media store yields a content Uri the activity can resolve to a
        // file path.
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // After the photo comes back, the sender dialog opens; row 0 sends the photo as me.
        pick(a, 0);
        send(a, R.id.btn_mesaj_yaz_ses_kaydi, 1);

        // opening row, my text right, friend's text left, my photo right, friend's voice left
        assertEquals("[6, 1, 0, 3, 4]", kinds(list(a).getAdapter()));
        List<Message> ms = db.getMessages(AppState.currentUser.getId());
        String photo = ms.get(3).getSendPhoto();
        // The content Uri was resolved to an absolute .jpg path before the message was stored.
        assertTrue(photo, photo.startsWith("/") && photo.endsWith(".jpg"));
        View voice = list(a).findViewHolderForAdapterPosition(4).itemView;
        assertEquals("00:05", ((TextView) voice.findViewById(R.id.txt_kayit_suresi)).getText().toString());

        // Tapping a message row opens MesajDuzenle with that message placed in
        // AppState.currentMessage.
        opens(voice, MesajDuzenle.class);
        assertEquals(ms.get(4).getId(), AppState.currentMessage.getId());
        opens(a.findViewById(R.id.btn_mesaj_yaz_ara), AramaActivity.class);
        opens(a.findViewById(R.id.btn_mesaj_yaz_duvar_kagidi), DuvarKagidiActivity.class);
        opens(a.findViewById(R.id.ll_mesaj_yaz_kisi), YeniSohbetDuzenle.class);

        // a group member's text shows the member's name in the member's colour
        MesajYazActivity g = open("1");
        // open("1") stores a second chat, this time a group; being newest, it is the one
        // getChats().get(0) picked.
        type(g, "selam", 1);
        // Position 1, because position 0 is the group's opening row.
        View row = list(g).findViewHolderForAdapterPosition(1).itemView;
        TextView name = row.findViewById(R.id.txt_user_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Zeynep", name.getText().toString());
        // The member's colour ff3f51b5 is parsed as #ff3f51b5, an ARGB value with full alpha.
        assertEquals(Color.parseColor("#ff3f51b5"), name.getCurrentTextColor());
        // the member's next message in a row shows no name, also on a row view reused after sending
        type(g, "nasılsın", 1);
        row = list(g).findViewHolderForAdapterPosition(2).itemView;
        // Only the first of consecutive messages from the same member shows the name.
        assertEquals(View.GONE, row.findViewById(R.id.txt_user_name).getVisibility());
    }

    @Test
    public void senderRules() {
        MesajYazActivity a = open("1");
        int member = db.getChatPersons(AppState.currentUser.getId()).get(0).getId();
        ((TextView) a.findViewById(R.id.ed_mesaj_yaz)).setText("   ");
        // Whitespace-only text is not sent.
        a.findViewById(R.id.btn_mesaj_yaz_gonder).performClick();
        idle();
        // No sender dialog was opened and only the opening row is stored.
        assertNull(a.getFragmentManager().findFragmentByTag("user_select"));
        assertEquals(1, db.getMessages(AppState.currentUser.getId()).size());

        type(a, "from me", 0);
        type(a, "from Zeynep", 1);
        List<Message> ms = db.getMessages(AppState.currentUser.getId());
        String[][] want = {{"from me", "right", "-1", "kayityok", "kayityok"},
                {"from Zeynep", "left", "" + member, "Zeynep", "ff3f51b5"}};
        for (int i = 0; i < 2; i++) {
            Message m = ms.get(i + 1);
            assertArrayEquals(want[i], new String[]{m.getMessage(), m.getSender(), m.getUserId(),
                    m.getUserName(), m.getUserColor()});
            // Every sent message gets delivery status goruldu and a two-digit hh:mm-style time.
            assertEquals("goruldu", m.getDeliveryStatus());
            assertTrue(m.getSentTime().matches("\\d\\d:\\d\\d"));
            assertEquals("kayityok kayityok kayityok", m.getSendPhoto() + " "
                    + m.getSendRecordingDuration() + " " + m.getSendVoiceRecordProfile());
        }
    }

    /**
     * The tests pass kayityok for the fields a row does not use.
     */
    static Message msg(String text, String photo, String duration, String sender, String name) {
        Message m = new Message();
        m.setMessage(text); m.setSendPhoto(photo); m.setSendRecordingDuration(duration);
        m.setSender(sender); m.setUserName(name);
        return m;
    }

    @Test
    public void messageAdapterRowKindsAndGroups() {
        String k = "kayityok", p = "/p.jpg", twenty = "12345678901234567890";
        List<Message> rows = Arrays.asList(msg("ilkmesaj", "ilkmesaj", k, k, k),
                msg("hi", k, k, "left", k), msg("hi", k, k, "right", k),
                msg(k, p, k, "left", k), msg(k, p, k, "right", k),
                msg(k, k, "00:05", "left", k), msg(k, k, "00:05", "right", k),
                msg(twenty + "!", k, k, "left", k), msg(twenty + "!", k, k, "right", k),
                msg(twenty, k, k, "left", k), msg(twenty, k, k, "right", k));
        MessageAdapter ad = new MessageAdapter(RuntimeEnvironment.getApplication(), rows);
        // Texts longer than twenty characters get their own kinds, 7 on the left and 8 on the
        // right; exactly twenty characters stays 0 and 1.
        assertEquals("[6, 0, 1, 2, 3, 4, 5, 7, 8, 0, 1]", kinds(ad));

        List<Message> g = Arrays.asList(msg("a", k, k, "left", "A"), msg("b", k, k, "right", k),
                msg("c", k, k, "left", "A"), msg("d", k, k, "left", "A"),
                msg("e", k, k, "left", "B"), msg("f", k, k, "right", k), msg("g", k, k, "right", k));
        // g has seven rows; index 7 is one past the end, and both methods answer 0 for it.
        int[] first = new int[8], right = new int[8];
        for (int i = 0; i < 8; i++) {
            first[i] = ad.isFirstInGroup(g, i);
            right[i] = ad.isRightGroupStart(g, i);
        }
        // isFirstInGroup gives 1 for c, which follows right b, and for e, whose name B differs
        // from d's A; a at index 0 gives 0.
        assertEquals("[0, 0, 1, 0, 1, 0, 0, 0]", Arrays.toString(first));
        // isRightGroupStart gives 1 for a right message after a left one: b at 1 and f at 5, but
        // not g, which follows f.
        assertEquals("[0, 1, 0, 0, 0, 1, 0, 0]", Arrays.toString(right));
    }
}
