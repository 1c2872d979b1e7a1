/*
 * Tests YeniSohbetEkle, started with extra "sohbetType" 0 for a single chat and 1 for a group. The
 * tests expect a chat row as soon as the screen opens: the blank-name test finds one though save
 * is refused, and the group test reads the chat id before saving. The helpers click views, fill
 * the name dialog and pick colours. Each one then idles the main looper, so posted work and dialog
 * fragments settle before the next step.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.thebluealliance.spectrum.SpectrumDialog;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // room for the member list below the form
public class NewChatTest {
    YeniSohbetEkle a;
    /**
     * The controller is kept so a test can recreate the activity. a is then pointed at the new
     * instance.
     */
    org.robolectric.android.controller.ActivityController<YeniSohbetEkle> screen;
    ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());

    void open(int type) {
        // Static current chat and ad config are cleared before each screen is built, so no earlier
        // test leaks into it.
        AppState.currentUser = null;
        AdConfigHolder.ads = null;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), YeniSohbetEkle.class).putExtra("sohbetType", type);
        a = (screen = Robolectric.buildActivity(YeniSohbetEkle.class, i).setup()).get();
    }

    void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void clickInRow(int id) {
        ((RecyclerView) a.findViewById(R.id.rvUsers)).getChildAt(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void nameDialog(String name) {
        // The name dialog is taken as the latest dialog shown, so it must be the one the preceding
        // click opened.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.ed_whasfake)).setText(name);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pickColor(int color) {
        // The colour picker is found by its fragment tag. onColorSelected sets the choice and the
        // positive button applies it.
        SpectrumDialog d = (SpectrumDialog) a.getSupportFragmentManager().findFragmentByTag("dialog_demo_2");
        d.onColorSelected(color);
        ((AlertDialog) d.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleChatIsSavedWithNameStatusAndSwitches() {
        open(0);
        a = screen.recreate().get(); // a turn of the device makes no second chat
        assertEquals(VISIBLE, a.findViewById(R.id.ll_single_chat).getVisibility());
        // The single-chat form starts with the default name "New Contact".
        assertEquals("New Contact", ((TextView) a.findViewById(R.id.ed_isim)).getText().toString());
        type(R.id.ed_isim, "Bob");
        type(R.id.edDurumYazısı, "at work");
        // Tapping the two "off" views turns online and typing on, saved as "çevrimiçi" and
        // "yazıyor...".
        click(R.id.img_cevrimici_off);
        click(R.id.img_yazıyor_off);
        WallpaperTest.pickWithoutPath(a, R.id.img_profil_foto); // keeps the default photo
        click(R.id.btnKaydet);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        List<Chat> chats = db.getChats();
        // Exactly one chat exists, even though the screen was created twice.
        assertEquals(1, chats.size());
        Chat c = chats.get(0);
        // The typed name and status are saved along with type "0" and read flag "OKUNDU".
        assertEquals("Bob|at work|çevrimiçi|yazıyor...|0|OKUNDU", c.getName() + "|" + c.getStatusText() + "|"
                + c.getOnline() + "|" + c.getTyping() + "|" + c.getChatType() + "|" + c.getRead());
        // With no photo picked, the stored photo is an android.resource URI made of the package
        // name and a numeric resource id.
        assertEquals("android.resource://" + a.getPackageName() + "/2131492886", c.getPhoto());
    }

    @Test
    public void blankNameWarnsAndSavesNothing() {
        open(0);
        type(R.id.ed_isim, "  ");
        type(R.id.edDurumYazısı, "at work");
        click(R.id.btnKaydet);
        // A blank name shows a toast and starts no activity.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The row made on opening exists, but its status stays empty because the typed status was
        // not saved.
        assertEquals("", db.getChats().get(0).getStatusText());
    }

    @Test
    public void groupMembersAreAddedRenamedRecolouredAndDeleted() {
        open(1);
        assertEquals(VISIBLE, a.findViewById(R.id.ll_group_chat).getVisibility());
        // The group chat's id is known before any save, since the row was inserted when the screen
        // opened.
        int id = db.getChats().get(0).getId();
        click(R.id.rl_add_new_member);
        nameDialog("Ann");
        pickColor(0xFF3F51B5);
        Person p = db.getChatPersons(id).get(0);
        // A newly added member's colour is stored as lowercase hex without "#": 0xFF3F51B5 becomes
        // "ff3f51b5".
        assertEquals("Ann ff3f51b5", p.getName() + " " + p.getColor());
        clickInRow(R.id.rl_edit);
        nameDialog("Anna");
        pickColor(0xFF009688);
        p = db.getChatPersons(id).get(0);
        // After the edit dialog the colour is stored in uppercase, "FF009688", so the two paths
        // format differently.
        assertEquals("Anna FF009688", p.getName() + " " + p.getColor());
        TextView shown = ((RecyclerView) a.findViewById(R.id.rvUsers)).getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Anna", shown.getText().toString());
        // The row's name view is repainted with the new colour as the int 0xFF009688.
        assertEquals(0xFF009688, shown.getCurrentTextColor());
        clickInRow(R.id.rl_color);
        pickColor(0xFFE91E63);
        assertEquals("FFE91E63", db.getChatPersons(id).get(0).getColor());
        clickInRow(R.id.rl_delete);
        // Deleting from the row removes the member from the database at once, with no save.
        assertTrue(db.getChatPersons(id).isEmpty());
        click(R.id.btnKaydet);
        // Saving without typing a name keeps the default "New Group" and type "1".
        assertEquals("New Group", db.find(id).getName());
        assertEquals("1", db.find(id).getChatType());
        assertEquals("çevrimdışı", db.find(id).getOnline()); // online switch never touched
    }
}
