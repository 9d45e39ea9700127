package fwg.mdc.btc.ezprompt

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import fwg.mdc.btc.ezprompt.activity.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsAtTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.findViewById<EditText>(R.id.edtUser))
        assertNotNull(activity.findViewById<EditText>(R.id.edtPass))
        assertNotNull(activity.findViewById<Button>(R.id.btnLogin))
        assertEquals("ver 1.0.17", activity.findViewById<TextView>(R.id.txt_version).text.toString())
    }
}
