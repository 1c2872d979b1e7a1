package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.util.ReflectionHelpers;


/** The chat wallpaper, picked on DuvarKagidiActivity and shown on the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    ChatDatabase db;

    @Before
    public void setUp() {
        db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        Chat c = new Chat();
        c.setChatType("0"); c.setName("Ali"); c.setPhoto("kayityok"); c.setOnline("x"); c.setTyping("x");
        db.addChat(c);
        AppState.currentUser = db.getChats().get(0);
    }

    // follows the next screen the activity started
    static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    // the file the chat screen's wallpaper view loads (Glide's request on the view), or null
    static Object shownFile(MesajYazActivity a) {
        Object request = a.findViewById(R.id.img_mesaj_yaz_duvar_kagidi).getTag();
        return request == null ? null : ReflectionHelpers.getField(request, "model");
    }

    // answers the picker that a clicks open with images that have no file path: a row whose path is
    // null, a row without the path column, and a provider that gives no cursor
    static void pickWithoutPath(Activity a, int clickId) {
        String[][] columns = {{MediaStore.Images.Media.DATA}, {MediaStore.Images.Media.DISPLAY_NAME}, null};
        for (int i = 0; i < 3; i++) {
            a.findViewById(clickId).performClick();
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            Uri uri = Uri.parse("content://cloud.photos/" + i);
            if (columns[i] != null) {
                final MatrixCursor row = new MatrixCursor(columns[i]);
                row.addRow(new Object[]{null});
                shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
                    public boolean moveToFirst() { return row.moveToFirst(); }
                    public int getColumnIndex(String name) { return row.getColumnIndex(name); }
                    public String getString(int index) { return row.getString(index); }
                    public void close() { row.close(); }
                });
            }
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        }
    }

    @Test
    public void pickedWallpaperIsSavedAndShownThenDefaultRestored() {
        MesajYazActivity chat = Robolectric.buildActivity(MesajYazActivity.class).setup().get();
        chat.findViewById(R.id.btn_mesaj_yaz_duvar_kagidi).performClick();
        DuvarKagidiActivity w = next(chat, DuvarKagidiActivity.class);

        w.findViewById(R.id.img_duvar_kagidi).performClick();
        Intent picker = shadowOf(w).getNextStartedActivityForResult().intent;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "wall.png");
        Uri uri = w.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Cursor c = w.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        String path = c.getString(0);
        c.close();
        shadowOf(w).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        pickWithoutPath(w, R.id.img_duvar_kagidi); // keeps the pick above
        w.findViewById(R.id.btnKaydet).performClick();
        assertEquals(path, db.getWallpaper().getLink());
        MesajYazActivity shown = next(w, MesajYazActivity.class);
        assertEquals(path, shownFile(shown));

        shown.findViewById(R.id.btn_mesaj_yaz_duvar_kagidi).performClick();
        w = next(shown, DuvarKagidiActivity.class);
        w.findViewById(R.id.btnDefault).performClick();
        assertEquals("defaultImage", db.getWallpaper().getLink());
        shown = next(w, MesajYazActivity.class);
        assertNull(shownFile(shown));
        ImageView wall = shown.findViewById(R.id.img_mesaj_yaz_duvar_kagidi);
        assertEquals(R.drawable.mesajyazbg, shadowOf(wall.getDrawable()).getCreatedFromResId());
    }
}
