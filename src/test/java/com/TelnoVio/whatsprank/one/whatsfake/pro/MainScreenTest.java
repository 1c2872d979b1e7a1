/*
 * Tests MainActivity's title. The title shows the application name held in ChatDatabase. Tapping
 * it opens a MaterialDialog whose positive button renames the app, and only non-blank input is
 * accepted. title() builds a new MainActivity on each call, so the final check reads the renamed
 * title from a fresh screen built from the stored name.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static TextView title() {
        // Each call inflates a new activity, and the returned view belongs to that instance only.
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.txtWhatsFake);
    }

    private static void rename(TextView title, String name) {
        // The tap is expected to show the rename dialog synchronously, so the latest dialog is the
        // one just opened.
        title.performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.ed_whasfake)).setText(name);
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void titleIsStoredNameAndRenamedOnlyWhenNotBlank() {
        // The static ad config is reset to null before the screen is built, so earlier tests
        // cannot leave one behind.
        AdConfigHolder.ads = null;
        TextView title = title();
        ChatDatabase db = ChatDatabase.getInstance(title.getContext());
        assertEquals("WhatsPrank", title.getText().toString());
        // The default title and the stored name match from the first launch on.
        assertEquals("WhatsPrank", db.getApplicationName().getName());
        TabLayout tabs = ((android.app.Activity) title.getContext()).findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("CALLS", tabs.getTabAt(2).getText().toString());

        // A name of spaces only counts as blank: neither the shown title nor the stored name
        // changes.
        rename(title, "   ");
        assertEquals("WhatsPrank", title.getText().toString());
        assertEquals("WhatsPrank", db.getApplicationName().getName());
        rename(title, "My Chats");
        assertEquals("My Chats", title.getText().toString());
        // A newly built screen shows the new name, so the rename was written to the database and
        // not only to the view.
        assertEquals("My Chats", title().getText().toString());
    }
}
