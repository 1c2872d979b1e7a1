/*
 * Runs the app from its first screen as a launcher start would. It clicks WelcomeActivity's next
 * button three times, takes the intent that screen started, and builds MainActivity from that same
 * intent. Slide counts, button texts, the title and tab titles are printed to standard output.
 * Only the final button text, the started class, the title and the tab count are asserted.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherGoesThroughSlidesToMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        // The slide line is printed before each click, so the three lines show the button text as
        // each slide was reached.
        for (int i = 0; i < 3; i++) {
            System.out.println("Welcome slide " + (i + 1) + " of " + pager.getAdapter().getCount() + ", button: " + next.getText());
            next.performClick();
        }
        assertEquals("START", next.getText().toString());
        // After the third click the button reads START and an intent for MainActivity has been
        // started. getNextStartedActivity returns the oldest such intent.
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Passing the started intent gives MainActivity whatever extras the welcome screen put on
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TextView title = main.findViewById(R.id.txtWhatsFake);
        TabLayout tabs = main.findViewById(R.id.tabs);
        System.out.println("Main screen title: " + title.getText());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        assertEquals("WhatsPrank", title.getText().toString());
        assertEquals(3, tabs.getTabCount());
    }
}
