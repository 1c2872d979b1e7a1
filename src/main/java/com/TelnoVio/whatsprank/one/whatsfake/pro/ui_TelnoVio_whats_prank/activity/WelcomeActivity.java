/*
 * Shows a first-launch walkthrough of three swipeable slides with a row of page dots, then hands
 * off to the next screen. onCreate checks FirstLaunchPrefs and jumps to openNextScreen when the
 * walkthrough was already seen. Otherwise it picks the slide layouts from AppVerifier's result,
 * draws the dots and wires up the pager and buttons. The page-change listener keeps the dots and
 * the button labels in step with the current slide. Skip, and Next on the last slide, both call
 * openNextScreen, which clears the first-launch flag and starts NotificationActivity when the
 * launch intent has a "message" extra, or MainActivity otherwise.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.FirstLaunchPrefs;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt on every updateDots call, with one TextView per slide.
     */
    private TextView[] dots;
    /**
     * Layout resource IDs, one per page; their count sets the page count, the dot count and the
     * last-page test in the listener.
     */
    private int[] slideLayouts;
    private Button nextButton;
    private Button skipButton;
    private SlidePagerAdapter pagerAdapter;
    private FirstLaunchPrefs firstLaunchPrefs;
    private AppVerifier appVerifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//verifica daca au mai fost terminate cele 3 tutoriale
        firstLaunchPrefs = new FirstLaunchPrefs(this);
        appVerifier = new AppVerifier();
        // The flag is set to false in openNextScreen, so once the walkthrough has been left, later
        // launches take this branch.
        if (!firstLaunchPrefs.isFirstTimeLaunch()) {
            openNextScreen();
            finish();
        }

        //on lollipop or above, lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
            // bar; setStatusBarTransparent then makes the bar itself see-through.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        // When isAppValid returns false, all three pages use welcome_slide4, so the pager still
        // has three pages and three dots.
        if (!appVerifier.isAppValid(getApplicationContext())) {
            slideLayouts = new int[]{R.layout.welcome_slide4, R.layout.welcome_slide4, R.layout.welcome_slide4};
        } else {
            slideLayouts = new int[]{R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};
        }
        // Draws the dots for page 0 before the pager exists; it must come after slideLayouts is
        // assigned, because updateDots sizes the row from it.
        updateDots(0);
        setStatusBarTransparent();
        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Without this listener the dots and button texts would not follow swipes, only the
        // initial page 0 state.
        viewPager.addOnPageChangeListener(pageChangeListener);


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextScreen();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, on page 1 of pages 0..2 next is 2 and the pager moves; on page 2
                // next is 3, equal to the length, so the next screen opens.
                int next = getNextIndex(1);
                if (next < slideLayouts.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    openNextScreen();
                }
            }
        });
    }

    /**
     * A field initializer, so it exists before onCreate; its callbacks only run after onCreate has
     * set slideLayouts and the buttons.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateDots(position);

            // On the last page (index 2 of three) the button shows the start text and Skip is
            // hidden, because Next already finishes there.
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


//lipeste mesaj1..mesaj10 din extras intr-un singur mesaj

    private String buildMessage(Bundle extras) {

        // Appends mesaj1, mesaj2 and so on in order, stopping at the first key whose value is
        // null, so keys after a gap are ignored; e.g. mesaj1 "ab", mesaj2 "c" and no mesaj3 give
        // "abc". With no mesaj1 the result is the empty string.
        String mesaj = "";
        if (extras.getString("mesaj1") != null) {
            mesaj = mesaj + extras.getString("mesaj1");
            if (extras.getString("mesaj2") != null) {
                mesaj = mesaj + extras.getString("mesaj2");
                if (extras.getString("mesaj3") != null) {
                    mesaj = mesaj + extras.getString("mesaj3");
                    if (extras.getString("mesaj4") != null) {
                        mesaj = mesaj + extras.getString("mesaj4");
                        if (extras.getString("mesaj5") != null) {
                            mesaj = mesaj + extras.getString("mesaj5");
                            if (extras.getString("mesaj6") != null) {
                                mesaj = mesaj + extras.getString("mesaj6");
                                if (extras.getString("mesaj7") != null) {
                                    mesaj = mesaj + extras.getString("mesaj7");
                                    if (extras.getString("mesaj8") != null) {
                                        mesaj = mesaj + extras.getString("mesaj8");
                                        if (extras.getString("mesaj9") != null) {
                                            mesaj = mesaj + extras.getString("mesaj9");
                                            if (extras.getString("mesaj10") != null) {
                                                mesaj = mesaj + extras.getString("mesaj10");
                                                // Reached only when all ten keys are present; it
                                                // returns the same string the final return would.
                                                return mesaj;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return mesaj;

    }

    private void updateDots(int currentPage) {
        // A new array on each call; removeAllViews below clears the old dots so the row never
        // grows.
        dots = new TextView[slideLayouts.length];

        // Both color arrays are indexed by the current page, so each needs at least as many
        // entries as there are slides.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot first gets the inactive color for the current page; only the selected dot
            // is then switched to that page's active color.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getNextIndex(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    private void openNextScreen() {

        // Cleared before leaving, so the check at the top of onCreate sends later launches
        // straight through.
        firstLaunchPrefs.setFirstTimeLaunch(false);
        Bundle extras = getIntent().getExtras();
        Intent intent;

        // The "message" extra only chooses the destination; the text itself is built from the
        // mesaj1..mesaj10 keys.
        if (extras != null && extras.getString("message") != null) {
            // The combined text is handed over through the static AppState.label, not through the
            // new intent's extras.
            AppState.label = buildMessage(extras);
            intent = new Intent(getApplicationContext(), NotificationActivity.class);

        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the walkthrough from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }


//adaptor pentru swipe

    public class SlidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page is keyed by its own root view, because instantiateItem returns that view.
            return view == o;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the view is added exactly once, by the addView call below.
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes a page the pager has dropped; the pager re-inflates it if the user scrolls
            // back.
            container.removeView(view);
        }

    }
}
