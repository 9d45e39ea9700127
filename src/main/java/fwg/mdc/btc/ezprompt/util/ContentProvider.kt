/*
 * Writes the credentials held in ShareData, together with a login flag, to the table behind
 * Provider.CONTENT_URI, then logs that table's rows. onClickAddName inserts a row when the table
 * is empty and otherwise updates. updateStatusLogin sets the flag to 0, and deleteStatusLogin
 * empties the table. Both writers end by calling onClickRetrieveStudents, so each write is
 * followed by a log of the stored rows.
 */
package fwg.mdc.btc.ezprompt.util

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.data.Provider
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

class ContentProvider(base: Context) : ContextWrapper(base){

    fun updateStatusLogin() {
        val values = ContentValues()
        values.put(Provider.USERNAME, ShareData.username)
        values.put(Provider.PASSWORD, ShareData.password)
        // A null selection updates every row, so the flag becomes 0 for all stored users. This
        // uses the resolver of ActivityUnit.getActivity() rather than this wrapper's own resolver.
        values.put(Provider.LOGIN, 0)
        ActivityUnit.getActivity().getContentResolver().update(Provider.CONTENT_URI, values, null, null)
        onClickRetrieveStudents()
    }

    //ADD USER PASSWORD
    fun onClickAddName() {
        val values = ContentValues()
        values.put(Provider.USERNAME, ShareData.username)
        values.put(Provider.PASSWORD, ShareData.password)
        values.put(Provider.LOGIN, 1)
        Log.d("User Pass", ShareData.username + " ****")

        // Only the row count is needed, so the cursor is closed at once. A null cursor from the
        // provider throws here.
        val c: Cursor = contentResolver.query(Provider.CONTENT_URI, null, null, null, null)!!
        val count = c.count
        c.close()
        // If the table is empty, one row is inserted. Otherwise every existing row is overwritten
        // with these values instead of adding another row.
        if (count == 0) {
            Log.d("NODATA", "YES")
            val uri: Uri? = contentResolver.insert(Provider.CONTENT_URI, values)
            Log.d("onClickAddName", "$baseContext+++${uri!!}")
        } else {
            Log.d("NODATA", "NO")
            contentResolver.update(Provider.CONTENT_URI, values, null, null)
            Log.d("onClickAddNameIsLogin", "$baseContext+++")

        }
        onClickRetrieveStudents()
    }
    fun deleteStatusLogin() {
        // With a null selection and null arguments, this removes every row.
        contentResolver.delete(Provider.CONTENT_URI, null, null)
    }
    //CLICK RECEIVE FROM DATA BASE
    fun onClickRetrieveStudents() {
        Uri.parse("")
        // Rows come back sorted by the username column. An empty result skips the loop, so nothing
        // is logged, and the password column is never read.
        val c: Cursor = ActivityUnit.getActivity().managedQuery(Provider.CONTENT_URI, null, null, null, "username")
        if (c.moveToFirst()) {
            do {
                Log.d("onClickRetrieveStudents", c.getString(c.getColumnIndex(Provider._ID)) + ", " + c.getString(c.getColumnIndex(Provider.USERNAME)) + ", " + "****" + ", " + c.getString(c.getColumnIndex(Provider.LOGIN)))
            } while (c.moveToNext())
        }
    }

}
