/*
 * Wraps one SQLCipher database holding a single tamil table of word rows, each with history and
 * favourite flags. The constructor loads the native libraries, and open must be called before any
 * query, since every other method uses the handle it sets. On first open, the table is built from
 * a bundled SQL resource. Lookup methods return cursors that the caller must close. Random
 * selection draws row ids from the table's row count.
 */
package com.master.tamil.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.master.tamil.R;

import java.io.File;
import java.util.Random;
import java.util.Scanner;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DbHelper {
	/**
	 * Null until open; close releases the database but leaves the field set.
	 */
	private SQLiteDatabase db;
	public Context context;

	public DbHelper(Context context) {
		this.context = context;
		// The native SQLCipher libraries must be loaded before open can create or open the
		// database.
		SQLiteDatabase.loadLibs(context);
	}

	/**
	 * A second call reuses the open handle.
	 */
	public DbHelper open() throws SQLException {
		if (db == null) {
			File file = context.getDatabasePath("tamil");
			// Checked before opening, because openOrCreateDatabase creates the file and would hide
			// that it was new.
			boolean created = !file.exists();
			db = SQLiteDatabase.openOrCreateDatabase(file.getPath(),
					"tamil", null);
			if (created) {
				// A new file gets the table and its words from the shipped SQL.
				Scanner scanner = new Scanner(context.getResources()
						.openRawResource(R.raw.tamil), "UTF-8")
						.useDelimiter(";\\s*");
				while (scanner.hasNext()) {
					db.execSQL(scanner.next());
				}
				scanner.close();
			}
		}
		return this;
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Returns a cursor moved to the first row with this id; if no row matches, the cursor is
	 * empty, so the caller must check it before reading and close it afterwards.
	 */
	public Cursor getResult(String id) {
		Cursor mCursor = db.query("tamil", null, "_id=?", new String[] { id },
				null, null, null);
		mCursor.moveToFirst();
		return mCursor;
	}

	/**
	 * Sets the history flag of one row and returns how many rows changed, which is 0 for an
	 * unknown id.
	 */
	public int updateHistory(String _id, int history) {
		ContentValues initialValue = new ContentValues();
		initialValue.put("history", history);
		return db.update("tamil", initialValue, "_id=?", new String[] { _id });
	}

	public void clearHistory() {
		ContentValues initialValue = new ContentValues();
		initialValue.put("history", 0);
		// Only rows flagged 1 are rewritten to 0.
		db.update("tamil", initialValue, "history=?", new String[] { "1" });
	}

	public void clearFavourite() {
		ContentValues initialValue = new ContentValues();
		initialValue.put("favourite", 0);
		db.update("tamil", initialValue, "favourite=?", new String[] { "1" });
	}

	public boolean isFavourite(int rowId) {
		Cursor mCursor;
		mCursor = db.query("tamil", null, "_id=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		mCursor.moveToFirst();
		boolean result;
		if (mCursor.getCount() > 0) {
			// Column 4 is read as the favourite flag, so this depends on the column order of the
			// table built from the SQL resource; the cursor is closed on every branch.
			if (mCursor.getInt(4) == 1) {
				result = true;
				mCursor.close();
			} else {
				result = false;
				mCursor.close();
			}

		} else {
			result = false;
			mCursor.close();
		}
		return result;
	}

	public int updateFavourite(int rowid, int favourite) {
		ContentValues initialValue = new ContentValues();
		initialValue.put("favourite", favourite);
		return db.update("tamil", initialValue, "_id=?",
				new String[] { String.valueOf(rowid) });
	}

	public Cursor getCursor(CharSequence s, boolean tamil) {
		System.out.println(tamil);
		Cursor mCursor;
		if (!tamil) {
			if (s == null || s.length() == 0) {
				mCursor = db.query("tamil", null, null, null, null, null, null);
			} else {
				// Prefix match: for s = "ap" the pattern is "ap%", which matches words that start
				// with ap.
				String[] args = { s + "%" };
				mCursor = db.query("tamil", null, "english like ?", args,
						null, null, null);
			}
		} else {
			if (s == null || s.length() == 0) {
				// Tamil queries are ordered by the tamil column; English queries set no order.
				mCursor = db
						.query("tamil", null, null, null, null, null, "tamil");
			} else {
				String[] args = { s + "%" };
				mCursor = db.query("tamil", null, "tamil like ?", args, null,
						null, "tamil");
			}
		}
		return mCursor;
	}

	public Cursor getWordOfTheDay() {
		// nextInt gives 0 to count minus 1, e.g. 0..99 for 100 rows, and it throws for a count of
		// 0, so the table must hold rows.
		int id = new Random().nextInt(totalNoOfRow());
		Cursor mCursor;
		mCursor = db.query("tamil", null, "_id = ? ",
				new String[] { String.valueOf(id) }, null, null, null);
		mCursor.moveToFirst();
		return mCursor;
	}

	public int totalNoOfRow() {
		// Counts by querying every row and taking the cursor's size.
		Cursor mCursor = db.query("tamil", null, null, null, null, null, null);
		int count = mCursor.getCount();
		mCursor.close();
		return count;
	}

	public Cursor getRandomWords() {
		int totalNoOfRow = totalNoOfRow();
		int id1, id2, id3, id4;
		Random random = new Random();
		// Pick four distinct random row ids
		id1 = random.nextInt(totalNoOfRow);
		// Each later id is redrawn until it differs from the earlier ones; this needs at least
		// four rows, or the last loop never ends.
		do {
			id2 = random.nextInt(totalNoOfRow);
		} while (id1 == id2);
		do {
			id3 = random.nextInt(totalNoOfRow);
		} while (id1 == id3 || id2 == id3);
		do {
			id4 = random.nextInt(totalNoOfRow);
		} while (id1 == id4 || id2 == id4 || id3 == id4);
		// The ids are ints, so concatenation builds the OR filter; the cursor holds up to four
		// rows, fewer if an id has no row.
		String query = "select * from tamil WHERE _id = " + id1 + " or _id = "
				+ id2 + " or _id = " + id3 + " or _id = " + id4;
		Cursor mCursor = db.rawQuery(query, null);
		mCursor.moveToFirst();
		return mCursor;
	}

	public Cursor getCursorForHistory() {
		// Flags are matched as the string 1, the same value the clear methods look for.
		return db.query("tamil", null, "history = ?",
				new String[] { "1" }, null, null, null);
	}

	public Cursor getCursorForFavourite() {
		return db.query("tamil", null, "favourite = ?",
				new String[] { "1" }, null, null, null);
	}
}
