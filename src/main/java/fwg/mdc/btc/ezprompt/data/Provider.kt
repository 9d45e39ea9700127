/*
 * Serves one SQLite table, users, inside Users.db. Every operation passes projection, selection,
 * values and sort order straight to that table and uses the Uri only to build the Uri that insert
 * returns. The helper is created in onCreate and opens the database on the first query or write,
 * so no disk work happens at provider startup.
 */
package fwg.mdc.btc.ezprompt.data

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/** The stored login (username, password, login status) that util.ContentProvider reads and writes. */
class Provider : ContentProvider() {

    companion object {
        const val PROVIDER_NAME = "fwg.mdc.btc.ezprompt.data.Provider"
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$PROVIDER_NAME/users")
        const val _ID = "_id"
        const val USERNAME = "username"
        const val PASSWORD = "password"
        const val LOGIN = "login"
        private const val TABLE = "users"
    }

    /**
     * Set in onCreate, which the system calls before any other method of the provider.
     */
    private lateinit var database: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        // Version 1 with an empty onUpgrade: raising the version number would leave the existing
        // table untouched.
        database = object : SQLiteOpenHelper(context, "Users.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // Runs only when Users.db does not exist yet.
                db.execSQL("CREATE TABLE $TABLE ($_ID INTEGER PRIMARY KEY AUTOINCREMENT, $USERNAME TEXT, $PASSWORD TEXT, $LOGIN INTEGER)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        database.readableDatabase.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure; for example, row 3 yields
     * CONTENT_URI followed by /3.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(CONTENT_URI, database.writableDatabase.insert(TABLE, null, values).toString())

    /**
     * Returns the number of rows changed; a null selection matches every row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        database.writableDatabase.update(TABLE, values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        database.writableDatabase.delete(TABLE, selection, selectionArgs)

    /**
     * Reports the same directory MIME type whatever Uri is asked about.
     */
    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/vnd.$PROVIDER_NAME.users"
}
