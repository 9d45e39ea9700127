/*
 * Checks that the screen AppTest opens on has the user, password and login views, and that its
 * version label reads ver 1.0.17.
 */
package fwg.mdc.btc.ezprompt

import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startsAtTheLoginScreen() {
        assertNotNull(view<EditText>(R.id.edtUser))
        assertNotNull(view<EditText>(R.id.edtPass))
        assertNotNull(view<Button>(R.id.btnLogin))
        assertEquals("ver 1.0.17", view<TextView>(R.id.txt_version).text.toString())
    }
}
