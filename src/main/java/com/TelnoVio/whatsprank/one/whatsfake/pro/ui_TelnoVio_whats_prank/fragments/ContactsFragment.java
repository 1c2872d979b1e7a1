/*
 * Contacts tab that mirrors the calls tab but uses the first ad slot. Once the fragment's views
 * exist and it is visible, it may turn a layout into a tappable banner that opens a URL from
 * AdConfigHolder.ads. Views are looked up through the activity in onActivityCreated, and the
 * banner is filled there if the tab is already visible, or later from setUserVisibleHint.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;

/**
 * Contacts tab; shows a download banner when one is configured
 */
public class ContactsFragment extends Fragment {
    TextView nameView;
    TextView titleView;
    TextView descView;
    RelativeLayout downloadLayout;
    /**
     * Does nothing unless the config is loaded, a first-slot link is set and the trimmed
     * getAdsAvailable() text is not "false"; once a link exists that value is dereferenced, so it
     * must be non-null. Description and name are overwritten only when present, otherwise the
     * layout text stays.
     */
    private void showDownloadBanner() {
        if (AdConfigHolder.ads != null) {
            if (AdConfigHolder.ads.getAds1Link() != null) {
                if(!AdConfigHolder.ads.getAdsAvailable().toString().trim().equals("false")){
                    titleView.setText("Download");
                    if (AdConfigHolder.ads.getAds1Description() != null) {
                        descView.setText(AdConfigHolder.ads.getAds1Description());
                    }
                    if (AdConfigHolder.ads.getAds1Name() != null) {
                        nameView.setText(AdConfigHolder.ads.getAds1Name());
                    }
                    downloadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The link is read again when tapped; if no app handles the view
                                // intent, the same intent is retried inside an untitled chooser.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfigHolder.ads.getAds1Link().trim().toString())));
                            } catch (ActivityNotFoundException ex) {
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfigHolder.ads.getAds1Link().trim().toString())), null));
                            }
                        }
                    });
                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            showDownloadBanner();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        downloadLayout = (RelativeLayout) getActivity().findViewById(R.id.rlDownload);
        descView=(TextView)getActivity().findViewById(R.id.txtDesc);
        nameView=(TextView)getActivity().findViewById(R.id.txtName);
        titleView=(TextView)getActivity().findViewById(R.id.txtTitle);
        // The title starts as the app name and becomes "Download" once the banner is shown.
        titleView.setText(getResources().getString(R.string.app_name));
        if (getUserVisibleHint()) {
            showDownloadBanner();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmetn_kisiler, container, false);
        return view;
    }
}
