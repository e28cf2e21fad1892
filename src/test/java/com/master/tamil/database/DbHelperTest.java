/*
 * Checks two DbHelper queries under Robolectric, against a helper opened from the application
 * context. The word of the day is a single row. The random-word cursor holds four different ids.
 */
package com.master.tamil.database;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.util.HashSet;
import java.util.Set;

import net.sqlcipher.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
	private DbHelper dbHelper;

	@Before
	public void setUp() {
		// External storage is put in the MEDIA_SHARED state, meaning not available to the app,
		// before the helper is created and opened.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
		dbHelper = new DbHelper(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void wordOfTheDayIsOneRow() {
		assertEquals(1, dbHelper.getWordOfTheDay().getCount());
	}

	@Test
	public void randomWordsAreFourDistinctRows() {
		Cursor cursor = dbHelper.getRandomWords();
		Set<Integer> ids = new HashSet<Integer>();
		// Reads before the first move, so it relies on getRandomWords returning a cursor already
		// on its first row. The set counts a repeated id once, so a size of 4 means four distinct
		// rows.
		do {
			ids.add(cursor.getInt(0));
		} while (cursor.moveToNext());
		assertEquals(4, ids.size());
	}
}
