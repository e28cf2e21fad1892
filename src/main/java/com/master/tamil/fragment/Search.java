/*
 * Runs a live word search. The adapter starts with the cursor for an empty query, and every edit
 * of the search box swaps in a new cursor from DbHelper.getCursor, whose flag picks English or
 * Tamil. Clicking a row records the word in history, fills the result panel with its English and
 * Tamil text and keeps its id in wordId, which the favourite button then toggles. One DbHelper
 * lives from onCreateView to onDestroyView and serves every handler.
 */
package com.master.tamil.fragment;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.master.tamil.R;
import com.master.tamil.database.DbHelper;

import net.sqlcipher.Cursor;

/**
 * Looks words up in English or Tamil, as the Setting screen's "Search in Tamil" says, and shows the
 * chosen one with its favourite button.
 */
public class Search extends Fragment {
	private DbHelper dbHelper;
	private EditText etSearch;
	private ListView lvWords;
	private LinearLayout llResult;
	private TextView tvEnglish;
	private TextView tvTamil;
	private Button btnFavourite;
	private Button btnClose;
	private SimpleCursorAdapter adapter;
	/**
	 * Id of the word last opened from the list, read by the favourite button and its label; it is
	 * 0 until a row has been clicked.
	 */
	private int wordId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);
		dbHelper = new DbHelper(getActivity()).open();
		// Must run after inflation and before bindEventHandlers, which uses every field set here.
		getWidgetReferens(view);
		// The empty-query cursor is the starting list, which HomeTest expects to hold all 12
		// words.
		adapter = new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_2, getCursor(""),
				new String[] { "english", "tamil" }, new int[] {
						android.R.id.text1, android.R.id.text2 }, 0);
		lvWords.setAdapter(adapter);
		bindEventHandlers();
		return view;
	}

	public void getWidgetReferens(View view) {
		etSearch = view.findViewById(R.id.etSearch);
		lvWords = view.findViewById(R.id.lvWords);
		llResult = view.findViewById(R.id.llResult);
		tvEnglish = view.findViewById(R.id.tvEnglish);
		tvTamil = view.findViewById(R.id.tvTamil);
		btnFavourite = view.findViewById(R.id.btnFavourite);
		btnClose = view.findViewById(R.id.btnClose);
	}

	public void bindEventHandlers() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// changeCursor closes the previous cursor as it installs the new one, so each
				// keystroke runs a fresh query without leaving the old cursor open.
				adapter.changeCursor(getCursor(s));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		lvWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is the cursor's _id, as CursorAdapter requires; it is narrowed to int
				// for the favourite calls.
				wordId = (int) id;
				dbHelper.updateHistory(String.valueOf(id), 1);
				// No move call comes before the reads, so this relies on getResult handing back a
				// cursor already on its row.
				Cursor cursor = dbHelper.getResult(String.valueOf(id));
				tvEnglish.setText(cursor.getString(cursor
						.getColumnIndex("english")));
				tvTamil.setText(cursor.getString(cursor.getColumnIndex("tamil")));
				// Closed at once, since the text has already been copied into the two TextViews.
				cursor.close();
				showFavourite();
				llResult.setVisibility(View.VISIBLE);
			}
		});
		btnFavourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored flag: a favourite gets 0 and any other word 1. The label is
				// then reread from the database rather than assumed.
				dbHelper.updateFavourite(wordId,
						dbHelper.isFavourite(wordId) ? 0 : 1);
				showFavourite();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the panel; wordId keeps the last word.
				llResult.setVisibility(View.GONE);
			}
		});
	}

	private Cursor getCursor(CharSequence s) {
		// Reads the "tamil" checkbox from Setting afresh on every query, so a change applies from
		// the next keystroke. It is false when it has never been set.
		return dbHelper.getCursor(s, PreferenceManager
				.getDefaultSharedPreferences(getActivity()).getBoolean("tamil", false));
	}

	private void showFavourite() {
		btnFavourite.setText(dbHelper.isFavourite(wordId) ? "Remove from favourites"
				: "Add to favourites");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dbHelper.close();
	}
}
