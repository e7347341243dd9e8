/*
 * Collects a four-digit PIN from a keypad of twelve LinearLayouts, shows how many digits have been
 * typed with four dot views, and checks the PIN as soon as the fourth digit arrives. The typed
 * digits are kept in the pin field: the digit, clear and back listeners edit it, and showPin
 * redraws the dots from it. checkPin then does one of three things: starts
 * SecurityQuestionActivity to set a first PIN, opens MainActivity, or marks the guarded app as
 * unlocked in the "pref" preferences. The dot shape, background and icon are chosen once in
 * onCreate from stored user defaults.
 */
package com.welsatra.secreatelock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;
import com.valrarix.SecurityQuestionActivity;

 /**
  * The PIN screen: the launcher's entry, and the guard AppService raises over a locked app (extra
  * "Packagename").
  */
 public class LockActivity1 extends Activity {

	 /**
	  * Stays null when the screen is started without the "Packagename" extra; checkPin uses that
	  * to choose between opening MainActivity and letting a guarded app through.
	  */
	 String packagename;
	 	 
	 LinearLayout layBack,laySeven,laySix,layFour,layThree,layTwo,layFifth,layNine,layEight,layZero,layClear,layOne;
	 TextView tvOne,tvSecond,tvThird,tvFour;
	 ImageView ivAppIcon;
	 
	 /**
	  * Holds the digits typed so far, from zero to four characters; the digit listeners never let
	  * it grow past four.
	  */
	 String pin="";

	 /**
	  * Resource id of a filled dot, resolved in onCreate; showPin reads it, so it must be set
	  * before any key can be pressed.
	  */
	 int themeId;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		packagename = getIntent().getStringExtra("Packagename");

		layZero = (LinearLayout) findViewById(R.id.layZero);
		layOne = (LinearLayout) findViewById(R.id.layOne);
		layTwo = (LinearLayout) findViewById(R.id.layTwo);
		layThree = (LinearLayout) findViewById(R.id.layThree);
		layFour = (LinearLayout) findViewById(R.id.layFour);
		layFifth = (LinearLayout) findViewById(R.id.layFifth);
		laySix = (LinearLayout) findViewById(R.id.laySix);
		laySeven = (LinearLayout) findViewById(R.id.laySeven);
		layEight = (LinearLayout) findViewById(R.id.layEight);
		layNine = (LinearLayout) findViewById(R.id.layNine);
		layClear = (LinearLayout) findViewById(R.id.layClear);
		layBack = (LinearLayout) findViewById(R.id.layBack);
		tvOne = (TextView) findViewById(R.id.tvOne);
		tvSecond = (TextView) findViewById(R.id.tvSecond);
		tvThird = (TextView) findViewById(R.id.tvThird);
		tvFour = (TextView) findViewById(R.id.tvFour);
		ivAppIcon = (ImageView) findViewById(R.id.ivAppIcon);

		// Filled dots take the chosen theme's shape; the background is the applied wallpaper, else
		// the named default.
		themeId = drawableNamed(Utils.getFromUserDefaults(this, "valid_teme_name"), R.drawable.round);
		String bgBitmap = Utils.getFromUserDefaults(this, "bg_bitmap");
		if (!bgBitmap.isEmpty()) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.StringToBitMap(bgBitmap)));
		} else {
			getWindow().setBackgroundDrawableResource(
					drawableNamed(Utils.getFromUserDefaults(this, "valid_background_name"), R.drawable.background1));
		}
		try {
			// Shows the guarded app's icon, or this app's own icon when no package was passed; if
			// the package cannot be found, the application's own icon is loaded instead.
			ivAppIcon.setImageDrawable(getPackageManager().getApplicationIcon(packagename != null ? packagename : getPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			ivAppIcon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
		}

		// Each key's index in this array is the digit it adds, so the order must stay 0 through 9;
		// for example, index 5 is layFifth and appends "5".
		LinearLayout[] digits = {layZero, layOne, layTwo, layThree, layFour, layFifth, laySix, laySeven, layEight, layNine};
		for (int i = 0; i < digits.length; i++) {
			final String digit = String.valueOf(i);
			digits[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps after the fourth digit are ignored, and the second test runs the check
					// on the tap that completes the PIN; for example, "123" plus a tap on 4 gives
					// "1234" and then checkPin.
					if (pin.length() < 4) {
						pin += digit;
						showPin();
					}
					if (pin.length() == 4) {
						checkPin();
					}
				}
			});
		}
		layClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pin = "";
				showPin();
			}
		});
		layBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back on an empty pin does nothing, which keeps substring from being called with
				// an end of -1.
				if (pin.length() > 0) {
					pin = pin.substring(0, pin.length() - 1);
					showPin();
				}
			}
		});
	}

	/**
	 * Looks up a drawable in this package by its resource name; getIdentifier returns 0 when no
	 * drawable has that name, and then the fallback is returned.
	 */
	private int drawableNamed(String name, int fallback) {
		int id = getResources().getIdentifier(name, "drawable", getPackageName());
		return id != 0 ? id : fallback;
	}

	private void showPin() {
		TextView[] dots = {tvOne, tvSecond, tvThird, tvFour};
		for (int i = 0; i < dots.length; i++) {
			// Dots below the pin length are filled: with pin "12", dots 0 and 1 get themeId and
			// dots 2 and 3 get dot_empty.
			dots[i].setBackgroundResource(i < pin.length() ? themeId : R.drawable.dot_empty);
		}
	}

	/**
	 * With no saved PIN (first run) the four digits become the new PIN; otherwise they must match it.
	 */
	private void checkPin() {
		String savedPin = Utils.getFromUserDefaults(this, "pin");
		if (savedPin.isEmpty()) {
			Intent security = new Intent(this, SecurityQuestionActivity.class);
			// The first PIN is not saved here; it goes on to SecurityQuestionActivity as the "Pin"
			// extra, and finish takes the keypad off the back stack.
			security.putExtra("From", "ConfimActivity");
			security.putExtra("Pin", pin);
			startActivity(security);
			finish();
		} else if (savedPin.equals(pin)) {
			if (packagename != null) {
				// Lets the guarded app through until the home screen comes back (see AppService).
				getSharedPreferences("pref", MODE_PRIVATE).edit().putString("Lock", "True").commit();
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		} else {
			// A wrong PIN clears all four digits, so the user has to enter the whole PIN again.
			pin = "";
			showPin();
			Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
		}
	}

}
