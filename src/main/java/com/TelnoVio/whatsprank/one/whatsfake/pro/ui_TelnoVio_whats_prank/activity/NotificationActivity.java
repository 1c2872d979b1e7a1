/*
 * Shows the HTML in AppState.label in a WebView. When the label is null, it starts MainActivity
 * and shows a string resource instead. A local broadcast receiver, registered in onResume and
 * unregistered in onPause, subscribes to the "global" Firebase topic on "registrationComplete" and
 * reloads the label on "pushNotification". Back always opens MainActivity.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.WebView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationActivity extends AppCompatActivity {
    /**
     * Log entries are written under MainActivity's simple name.
     */
    private static final String tag = MainActivity.class.getSimpleName();

    Toolbar toolbar;
    private BroadcastReceiver messageReceiver;
    private WebView messageView;

    /**
     * Logs only whether a registration id is stored, never the id itself.
     */
    private void logRegistrationId() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "ah_firebase", Context.MODE_PRIVATE);

        // Reads the "regId" key from the private "ah_firebase" preferences; a missing key gives
        // null and logs false.
        String regId = prefs.getString("regId", null);
        Log.e(tag, "Firebase reg id set: " + (regId != null));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity and MainActivity is started
        // on top of it.
        Intent mainActivity = new Intent(this, MainActivity.class);
        this.startActivity(mainActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        WindowStyler.apply(this.getWindow(), getResources());
        toolbar = (Toolbar) findViewById(R.id.toolbar_notification);
        this.setSupportActionBar(toolbar);
        messageView = (WebView) findViewById(R.id.vwMesaj);
        // A null label means there is nothing to show, so MainActivity is started while this view
        // falls back to a string resource.
        if (AppState.label != null) {
            this.messageView.loadData(AppState.label,"text/html; charset=utf-8", "UTF-8");
        }
        else
        {
            this.startActivity(new Intent(this, MainActivity.class));
            this.messageView.loadData(getResources().getString(R.string.rate_dialog_title),"text/html; charset=utf-8", "UTF-8");
        }


        // Created in onCreate so that it already exists when onResume registers it.
        messageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(WelcomeActivity.class)) {

                    startActivity(new Intent(getApplicationContext(),
                            WelcomeActivity.class));

                }
                if (intent.getAction().equals(
                        "registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic(
                            "global");


                    // Logs whether a registration id is now stored.
                    logRegistrationId();

                } else if (intent.getAction().equals(
                        "pushNotification")) {


                    messageView.loadData(AppState.label,"text/html; charset=utf-8", "UTF-8");


                }
            }
        };

        logRegistrationId();

    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                messageReceiver);


        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                messageReceiver,
                new IntentFilter("registrationComplete"));


        LocalBroadcastManager.getInstance(this).registerReceiver(
                messageReceiver,
                new IntentFilter("pushNotification"));

    }

}
