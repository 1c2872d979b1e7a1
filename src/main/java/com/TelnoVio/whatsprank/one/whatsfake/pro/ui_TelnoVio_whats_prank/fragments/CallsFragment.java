/*
 * Calls tab that, once its views exist and it is visible, may turn a layout into a tappable banner
 * pointing at a URL from the shared ad config. onCreateView inflates the layout and styles the
 * name view. onActivityCreated finds the other views through the activity and fills the banner if
 * the tab is visible, and setUserVisibleHint fills it again when the tab becomes visible later.
 * Every banner field is read fresh from AdConfigHolder.ads, so a config that arrives after
 * creation shows up on the next visibility change.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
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
 * Calls tab; shows a download banner when one is configured
 */
public class CallsFragment extends Fragment {
    TextView nameView;
    TextView titleView;
    TextView descView;
    RelativeLayout downloadLayout;
    /**
     * Shows the banner only when the ad config is loaded, a second-app URL is set and showBanner
     * is not "false". getAdsAvailable() must be non-null whenever a URL is present.
     */
    private void showDownloadBanner() {
        if (AdConfigHolder.ads != null) {
            if (AdConfigHolder.ads.getAds2Link() != null) {
                if(!AdConfigHolder.ads.getAdsAvailable().toString().trim().equals("false")){
                    titleView.setText("Download");
                    if (AdConfigHolder.ads.getAds2Description() != null) {
                        descView.setText(AdConfigHolder.ads.getAds2Description());
                    }
                    if (AdConfigHolder.ads.getAds2Name() != null) {
                        nameView.setText(AdConfigHolder.ads.getAds2Name());
                        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "billabong.ttf");
                        nameView.setTypeface(font);
                    }
                    downloadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The link is read again at tap time rather than captured when the
                                // listener is set, so it follows later changes to
                                // AdConfigHolder.ads.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfigHolder.ads.getAds2Link().trim().toString())));
                            }
                            catch (ActivityNotFoundException ex){
                                // If no activity matches the plain view intent, the same intent is
                                // retried inside a chooser with no title.
                                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfigHolder.ads.getAds2Link().trim().toString())), null));
                            }
                        }
                    });
                }
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are found through the activity, so the ids resolve only after the fragment's
        // view is attached. nameView alone comes from the inflated view in onCreateView.
        downloadLayout = (RelativeLayout) getActivity().findViewById(R.id.rlDownload2);
        descView=(TextView)getActivity().findViewById(R.id.txtDesc2);
        titleView=(TextView)getActivity().findViewById(R.id.txtTitle2);
        nameView.setText(getResources().getString(R.string.app_name));
        // Covers a tab that is already visible when created; setUserVisibleHint can fire before
        // the views exist, and its getView() check skips that case.
        if (getUserVisibleHint()) {
            showDownloadBanner();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmetn_aramalar, container, false);
        nameView = (TextView) view.findViewById(R.id.txtName2);
        nameView.setText(getResources().getString(R.string.app_name));
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "billabong.ttf");
        nameView.setTypeface(font);
        return view;
    }
}
