/*
 * Shows a database cursor as a two-line list, English over Tamil. The DbHelper is opened when the
 * view is made and closed when the view goes. Subclasses choose the rows by overriding getCursor,
 * which onViewCreated calls once, so the list is not requeried while it is on screen.
 */
package com.master.tamil.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;

import com.master.tamil.database.DbHelper;

import net.sqlcipher.Cursor;

/**
 * Lists the words that were looked up, each with its Tamil meaning.
 */
public class History extends ListFragment {
	DbHelper dbHelper;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		dbHelper = new DbHelper(getActivity()).open();
		setEmptyText("No words");
		setListAdapter(new SimpleCursorAdapter(getActivity(),
				android.R.layout.simple_list_item_2, getCursor(), new String[] {
						"english", "tamil" }, new int[] { android.R.id.text1,
						android.R.id.text2 }, 0));
	}

	/**
	 * Needs dbHelper, so it only works from onViewCreated on; it returns null-free results only
	 * after open has run.
	 */
	Cursor getCursor() {
		return dbHelper.getCursorForHistory();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dbHelper.close();
	}
}
