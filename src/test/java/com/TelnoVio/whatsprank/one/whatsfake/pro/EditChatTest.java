/*
 * Robolectric tests of the chat editor YeniSohbetDuzenle. Before each test a chat with one message
 * goes into the shared ChatDatabase, and AppState.currentUser points at the row read back. The
 * editor is built only on first use, after the test has set AppState.state. In these tests, state
 * 1 makes save open MesajYazActivity and state 0 makes it open MainActivity. Each test edits
 * fields, taps a button, then checks the stored row and the next started activity.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EditChatTest {
    ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
    YeniSohbetDuzenle a;
    int id;

    @Before
    public void setUp() {
        Chat c = new Chat();
        c.setName("Bob"); c.setStatusText("busy"); c.setOnline("çevrimiçi"); c.setTyping("yazmıyor");
        c.setChatType("0"); c.setRead("OKUNMADI"); c.setChatDate("Today"); c.setPhoto("/sdcard/bob.jpg");
        // addChat returns the generated row id, which later lookups, addMessage and the delete
        // check all use.
        id = (int) db.addChat(c);
        Message m = new Message();
        m.setMessage("hi");
        db.addMessage(m, id);
        // currentUser is the row as read back, so it carries the database id the editor saves to.
        AppState.currentUser = db.find(id);
        // Clearing a makes field() build a fresh editor in each test, after AppState.state is set.
        a = null;
    }

    EditText field(int viewId) {
        // Only the first call builds the activity, and later calls reuse it, so every field read
        // or written belongs to one screen.
        if (a == null) a = Robolectric.buildActivity(YeniSohbetDuzenle.class).setup().get();
        return a.findViewById(viewId);
    }

    void click(int viewId, Class<?> opened) {
        a.findViewById(viewId).performClick();
        // getNextStartedActivity pops the oldest unconsumed intent. If the click started nothing,
        // getComponent is called on null and the test errors.
        assertEquals(opened.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldsAreLoadedAndSavedThenChatScreenReopens() {
        AppState.state = 1;
        assertEquals("Bob", field(R.id.ed_isim).getText().toString());
        assertEquals("busy", field(R.id.edDurumYazısı).getText().toString());
        // The stored "çevrimiçi" and "yazmıyor" show these two views. Tapping each below flips the
        // value, so the saved row reads "çevrimdışı" and "yazıyor...".
        assertEquals(VISIBLE, a.findViewById(R.id.img_cevrimici_on).getVisibility());
        assertEquals(VISIBLE, a.findViewById(R.id.img_yazıyor_off).getVisibility());
        field(R.id.ed_isim).setText("Bobby");
        field(R.id.edDurumYazısı).setText("free");
        a.findViewById(R.id.img_cevrimici_on).performClick();
        a.findViewById(R.id.img_yazıyor_off).performClick();
        WallpaperTest.pickWithoutPath(a, R.id.img_profil_foto); // keeps the stored photo
        click(R.id.btnKaydet, MesajYazActivity.class);
        Chat c = db.find(id);
        // Chat type, read flag, date and photo were never edited, so the save must write back
        // their loaded values unchanged.
        assertEquals("Bobby|free|çevrimdışı|yazıyor...|0|OKUNMADI|Today|/sdcard/bob.jpg", c.getName() + "|"
                + c.getStatusText() + "|" + c.getOnline() + "|" + c.getTyping() + "|" + c.getChatType() + "|"
                + c.getRead() + "|" + c.getChatDate() + "|" + c.getPhoto());
    }

    @Test
    public void saveFromMainScreenReturnsThereAndDeleteRemovesChatWithMessages() {
        AppState.state = 0;
        field(R.id.ed_isim).setText("Bobby");
        click(R.id.btnKaydet, MainActivity.class);
        assertEquals("Bobby", db.find(id).getName());
        // With state 0, delete also returns to MainActivity. It removes the chat row and all of
        // that chat's messages.
        click(R.id.btnSil, MainActivity.class);
        assertNull(db.find(id));
        assertTrue(db.getMessages(id).isEmpty());
    }
}
