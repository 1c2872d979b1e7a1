/*
 * Main screen of the app. It builds a three-tab pager of chats, status and calls fragments, shows
 * an app title stored in ChatDatabase that the user can edit, and may show an update dialog driven
 * by AdConfigHolder.ads. onCreate wires the toolbar, pager and tabs, then calls setupTitle.
 * setupTitle shows the update dialog, resets AppState.state to 0 and makes sure an application
 * name row exists before reading it. onResume calls AdsLoader.load every time the screen returns,
 * and Back sends the task to the background instead of going to an earlier screen.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsloader.AdsLoader;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.ApplicationName;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments.CallsFragment;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments.ChatsFragment;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments.ContactsFragment;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TextView appTitle;
    private TextView statusView;
    private TabLayout tabs;

    /**
     * The order of the addFragment calls sets the tab order: index 0 is chats, 1 is status
     * (ContactsFragment) and 2 is calls. Titles are added alongside, so getPageTitle(i) matches
     * getItem(i).
     */
    public void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new ChatsFragment(),
                getResources().getString(R.string.chats));
        tabPagerAdapter.addFragment(new ContactsFragment(),
                getResources().getString(R.string.status));
        tabPagerAdapter.addFragment(new CallsFragment(),
                getResources().getString(R.string.calls));
        viewPager.setAdapter(tabPagerAdapter);
    }

    /**
     * Keeps two parallel lists. addFragment appends to both, so each index names a fragment and
     * its matching title. Fragments must be added before the adapter is set on the pager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }

    public void showUpdateDialog() {
        // The dialog needs three things: the config is loaded, the trimmed force-update flag is
        // anything other than "false" (for example "true"), and an update bundle id is set.
        if (AdConfigHolder.ads != null && !AdConfigHolder.ads.getIsForceUpdate().trim().equals("false")) {
            if (AdConfigHolder.ads.getUpdateBundleId() != null) {
                // cancelable(false) means the dialog closes only through its positive button.
                final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.update_title))
                        .customView(R.layout.custom_update_dialog_view, true)
                        .positiveText(getResources().getString(R.string.update_button))
                        .positiveColor(Color.parseColor("#005048")).titleColor(Color.parseColor("#000000")).cancelable(false).show();
                materialDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tries the market scheme first. If no app handles it, the
                                // ActivityNotFoundException branch opens the web store page for
                                // the same id.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + AdConfigHolder.ads.getUpdateBundleId())));
                                } catch (ActivityNotFoundException e1) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + AdConfigHolder.ads.getUpdateBundleId())));
                                }
                                // The dialog is closed once either store intent has been started.
                                materialDialog.cancel();
                            }
                        });
            }
        }
    }

    public void setupTitle() {
        showUpdateDialog();
        // Resets the shared state to 0 every time the main screen is set up.
        AppState.state = 0;
        appTitle = (TextView) findViewById(R.id.txtWhatsFake);
        final ChatDatabase chatDb = ChatDatabase.getInstance(this);
        AppVerifier verifier = new AppVerifier();
        // When no name row exists, the table is cleared and a "WhatsPrank" default is inserted.
        // This lets the read below and the edit dialog's prefill always find a row.
        if (chatDb.getApplicationName() != null) {
            appTitle.setText("" + chatDb.getApplicationName().getName());
        } else {
            chatDb.clearTable("application_name");
            chatDb.addApplicationName(new ApplicationName("WhatsPrank"));
            appTitle.setText("" + chatDb.getApplicationName().getName());
        }
        appTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens an edit dialog whose text field is prefilled with the stored name.
                final MaterialDialog displayDialog = new MaterialDialog.Builder(MainActivity.this)
                        .title(MainActivity.this.getResources().getString(R.string.edit))
                        .customView(R.layout.custom_dialog_view, true)
                        .positiveText(MainActivity.this.getResources().getString(R.string.save_big))
                        .positiveColor(Color.parseColor("#005048")).titleColor(Color.parseColor("#006257")).show();
                final EditText nameInput = (EditText) displayDialog.getCustomView().findViewById(R.id.ed_whasfake);
                nameInput.setText("" + chatDb.getApplicationName().getName());
                displayDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the row fresh so that only its name is changed by the
                                // update.
                                ChatDatabase database = ChatDatabase.getInstance(MainActivity.this);
                                ApplicationName appName = database.getApplicationName();
                                // Blank or whitespace-only input is ignored, and the dialog still
                                // closes. For example, "  " leaves the title unchanged. Non-blank
                                // input is saved untrimmed to both the database and the title.
                                if (!nameInput.getText().toString().trim().equals("")) {
                                    appName.setName(nameInput.getText().toString());
                                    database.updateApplicationName(appName);
                                    appTitle
                                            .setText(nameInput.getText().toString());
                                }
                                displayDialog.cancel();
                            }
                        });
            }
        });
        if (!verifier.isAppValid(getApplicationContext())) {
            statusView.setText("kayityok");
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the task to the background and then finishes this activity and those below it with
        // the same affinity, so Back does not return to an earlier screen.
        moveTaskToBack(true);
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WindowStyler.apply(getWindow(), getResources());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Selects tab 0 explicitly so the chats tab shows first.
        tabs.getTabAt(0).select();
        setupTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after first creation, so the loader is called again each
        // time the screen returns.
        AdsLoader.load(getApplicationContext());
    }
}
