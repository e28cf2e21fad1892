// Stand-in for SQLCipher's database: SQLCipher's native libraries load in no JVM, so each call is handed
// on to the platform's android.database.sqlite, and the passphrase goes unused (nothing is encrypted).
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
	private final android.database.sqlite.SQLiteDatabase db;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Empty here, whereas SQLCipher's loadLibs loads its native libraries.
	 */
	public static void loadLibs(Context context) {
	}

	public static SQLiteDatabase openOrCreateDatabase(String path, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
	}

	public void close() {
		db.close();
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return new CipherCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return new CipherCursor(db.rawQuery(sql, selectionArgs));
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	/**
	 * Wraps the platform cursor so it passes as SQLCipher's type; SQLCipher returns its own cursor
	 * class.
	 */
	private static class CipherCursor extends CursorWrapper implements Cursor {
		CipherCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}
}
