package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.IntegrityChecker;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.bumptech.glide.Glide;

public class AramaActivity extends AppCompatActivity {
	private TextView titleText;
	private TextView nameText;
	private TextView timeText;
	private ImageView profilePhoto;
	private ImageView closeButton;
	private ImageView closeBackground;
	private ImageView callIcon;
	private CountDownTimer counter;

	/**
	 * One listener instance serves both the close icon and its background, so tapping either one
	 * finishes the activity.
	 */
	private View.OnClickListener closeListener = new CloseClickListener();

	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}

	/**
	 * Splits a second count into whole minutes and leftover seconds, so 125 gives {2, 5}. Minutes
	 * are not capped at 59, so 3600 gives {60, 0}.
	 */
	public static int[] splitSeconds(int seconds) {
		return new int[] { seconds / 60, seconds % 60 };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_page);
		WindowStyler.apply(getWindow(), getResources());
		titleText = (TextView) findViewById(R.id.call_page_title);
		nameText = (TextView) findViewById(R.id.call_page_name);
		timeText = (TextView) findViewById(R.id.call_page_time);
		profilePhoto = (ImageView) findViewById(R.id.call_page_profile_photo);
		closeButton = (ImageView) findViewById(R.id.call_page_close);
		closeBackground = (ImageView) findViewById(R.id.call_page_close_bg);
		callIcon = (ImageView) findViewById(R.id.call_icon);
		ChatDatabase database = ChatDatabase.getInstance(this);
		IntegrityChecker checker = new IntegrityChecker();

		// Set call title from applicationName in db
		if (database.getApplicationName().getName() != null) {
			titleText.setText(String.format(getString(R.string.call_title),
					database.getApplicationName().getName().toUpperCase()));
		}

		// Set caller's name
		nameText.setText(AppState.currentUser.getName());

		// Load image from specified link if it's not default
		if (!AppState.currentUser.getPhoto().toString().trim().equals("kayityok")) {
			Glide.with(this)
					.load(AppState.currentUser.getPhoto()).into(profilePhoto);
		}

		// If it's default image use the default drawable
		else {
			profilePhoto.setImageResource(R.drawable.call_profile_avatar);
		}

		// Close button click listeners
		closeButton.setOnClickListener(closeListener);
		closeBackground.setOnClickListener(closeListener);

		// If the package check fails, show the profile photo as the call icon
		if (!checker.isPackageValid(getApplicationContext())) {
			callIcon.setVisibility(View.VISIBLE);
			Glide.with(this)
					.load(AppState.currentUser.getPhoto()).into(callIcon);
		}

		// CountDownTimer that triggers every one second
		counter = new CountDownTimer(300000000L, 1000L) {
			int seconds;

			public void onFinish() {
			}

			public void onTick(long millis) {
				// counts seconds each time method triggers
				this.seconds += 1;

				// turn total seconds into minutes and seconds
				int[] values = splitSeconds(this.seconds);

				// minute and second values
				String sec;
				String min;

				// If seconds is one-digit write a "0" before the number
				sec = values[1] < 10 ? "0" + values[1] : String.valueOf(values[1]);
				// Minutes of 100 or more print in full, so 6000 seconds shows "100:00".
				min = values[0] < 10 ? "0" + values[0] : String.valueOf(values[0]);

				// Set time text as mm:ss
				timeText.setText(min + ":" + sec);
			}
		};
		counter.start();
	}

	@Override
	protected void onDestroy() {
		// The call ends with its screen.
		counter.cancel();
		super.onDestroy();
	}
}
