/*
 * Shared helper that asks before exiting: a dialog whose Yes finishes the given activity and whose
 * No, having no listener, just dismisses it.
 */
package com.master.tamil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Const {
	/**
	 * Asks whether to exit, and finishes the activity on yes.
	 */
	public static void onBackPressed(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
