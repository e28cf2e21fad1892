// Stand-in for SQLCipher's cursor: the platform's cursor under SQLCipher's name.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
