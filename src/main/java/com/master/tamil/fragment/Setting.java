/*
 * Builds the settings screen from R.xml.setting and gives both clear entries one shared click
 * listener, which tells them apart by key. Each click opens a short-lived DbHelper, clears history
 * or favourites, closes it and confirms with a toast named after the entry's title.
 */
package com.master.tamil.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Toast;

import com.master.tamil.R;
import com.master.tamil.database.DbHelper;

/**
 * "Search in Tamil", which Search reads from the default SharedPreferences, and the two clears.
 */
public class Setting extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		Preference.OnPreferenceClickListener clear = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				DbHelper dbHelper = new DbHelper(getActivity()).open();
				if ("clear_history".equals(preference.getKey())) {
					dbHelper.clearHistory();
				} else {
					dbHelper.clearFavourite();
				}
				dbHelper.close();
				Toast.makeText(getActivity(), preference.getTitle() + ": done",
						Toast.LENGTH_SHORT).show();
				// Returning true marks the click as handled.
				return true;
			}
		};
		findPreference("clear_history").setOnPreferenceClickListener(clear);
		findPreference("clear_favourite").setOnPreferenceClickListener(clear);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
	}
}
