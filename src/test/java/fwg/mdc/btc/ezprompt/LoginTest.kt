package fwg.mdc.btc.ezprompt

import android.widget.TextView

import fwg.mdc.btc.ezprompt.screen.ezprompt.MainBoardScreen

import org.junit.Assert.assertEquals
import org.junit.Test

class LoginTest : AppTest() {

    @Test
    fun logsInToTheMainBoard() {
        login("somchai", "somchai1")
        waitForScreen<MainBoardScreen>()
        waitUntil("company name") { view<TextView>(R.id.tvCompany).text.isNotEmpty() }
        assertEquals("Siam Example Co., Ltd.", view<TextView>(R.id.tvCompany).text.toString())
    }
}
