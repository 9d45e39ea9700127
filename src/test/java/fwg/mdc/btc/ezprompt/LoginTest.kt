/*
 * Login tests built on AppTest. A good login reaches the main board, stores the user id, the
 * terminal list and the beacon distance, and registers the device for push with the server. Empty
 * and wrong passwords are refused; the session cookie goes after the third failure, and the
 * account then stays locked even for the right password. A stored login signs in by itself when a
 * new MainActivity starts.
 */
package fwg.mdc.btc.ezprompt

import android.provider.Settings
import android.widget.TextView

import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.model.terminallist.TerminallistItem
import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData
import fwg.mdc.btc.ezprompt.singleton.CacheManager

import java.net.HttpCookie
import java.net.URI

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTest() {

    @Test
    fun logsInToTheMainBoard() {
        assertEquals("ver 1.0.17", view<TextView>(R.id.txt_version).text.toString())
        login("somchai", "somchai1")
        waitForScreen<MainBoardScreen>()
        waitUntil("company name") { view<TextView>(R.id.tvCompany).text.isNotEmpty() }
        assertEquals("Siam Example Co., Ltd.", view<TextView>(R.id.tvCompany).text.toString())
        assertEquals("1001", CacheManager.instance["USER_ID"])
        waitUntil("terminals and beacon distance") {
            Stash.getArrayList("SITE_Terminallist", TerminallistItem::class.java).size == 1 &&
                Stash.getInt("IBeaconDistance") == 3
        }
        waitUntil("push registration") { server.state().devices[ShareData.androidID]?.userId == "1001" }
    }

    @Test
    fun refusesEmptyAndWrongLoginsAndLocksAfterThree() {
        login("malee", "")
        assertEquals(activity.getString(R.string.dialog_invalid), okDialog())
        val cookies = Service.cookieHandler.cookieStore
        // A session cookie is planted so the test can see that it outlives two failures and is
        // gone after the third.
        cookies.add(URI(server.baseUrl()), HttpCookie("JSESSIONID", "old"))
        repeat(2) {
            login("malee", "wrong")
            assertEquals("Username or password is incorrect.", okDialog())
        }
        assertFalse(cookies.cookies.isEmpty())
        login("malee", "wrong")
        assertTrue(okDialog().startsWith("Sign in failure are over 3 times"))
        assertTrue(cookies.cookies.isEmpty())
        login("malee", "malee2001")
        assertTrue(okDialog().startsWith("Sign in failure are over 3 times"))
    }

    @Test
    fun aStoredLoginLogsInByItselfOnTheNextStart() {
        login("anan", "anan1003")
        waitForScreen<MainBoardScreen>()
        // The device id is changed before the second activity is built, so the push registration
        // must arrive under the new id; no login call is made.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-of-anan")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForScreen<MainBoardScreen>()
        waitUntil("user name") { view<TextView>(R.id.tvName).text.toString() == "Anan Mankong" }
        waitUntil("push registration of the device") { server.state().devices["device-of-anan"]?.userId == "1003" }
    }
}
