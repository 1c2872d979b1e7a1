package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.FirstLaunchPrefs;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private static WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static void assertOpensMain(Activity a) {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void slidesThenStartOpenMainAndNextLaunchSkipsThem() {
        WelcomeActivity w = launch();
        ViewPager pager = w.findViewById(R.id.view_pager);
        LinearLayout dots = w.findViewById(R.id.layoutDots);
        Button next = w.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(w.getResources().getIntArray(R.array.array_dot_active)[2],
                ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals("START", next.getText().toString());
        assertEquals(View.GONE, w.findViewById(R.id.btn_skip).getVisibility());
        assertNull(shadowOf(w).getNextStartedActivity());
        next.performClick();
        assertOpensMain(w);
        assertOpensMain(launch());
    }

    @Test
    public void skipAlsoClearsFirstLaunchFlag() {
        WelcomeActivity w = launch();
        w.findViewById(R.id.btn_skip).performClick();
        assertOpensMain(w);
        assertFalse(new FirstLaunchPrefs(w).isFirstTimeLaunch());
    }
}
