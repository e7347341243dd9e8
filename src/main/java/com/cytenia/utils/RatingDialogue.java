/*
 * Builds and shows a new AlertDialog on each displayRatingDialogue call; the positive button fires
 * a view intent for this app's store page and the negative one only cancels. The context must be
 * able to host a dialog and start activities, which for AlertDialog means an Activity.
 */
package com.cytenia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate this app; "Rate Now" opens this app's store page.
 */
public class RatingDialogue {
	Context context;

	public RatingDialogue(Context context) {
		this.context = context;
	}

	public void displayRatingDialogue() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The package name is read from the context at tap time, so the page
						// follows whatever package the app is built under.
						String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						context.startActivity(i);
					}
				})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
}
