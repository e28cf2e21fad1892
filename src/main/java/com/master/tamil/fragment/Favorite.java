/*
 * Fills the History list screen from the favourites cursor instead of the history one.
 */
package com.master.tamil.fragment;

import net.sqlcipher.Cursor;

/**
 * Lists the favourite words, as History lists the looked-up ones.
 */
public class Favorite extends History {
	@Override
	Cursor getCursor() {
		return dbHelper.getCursorForFavourite();
	}
}
