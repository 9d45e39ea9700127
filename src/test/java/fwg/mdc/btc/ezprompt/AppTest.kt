package fwg.mdc.btc.ezprompt

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import fwg.mdc.btc.ezprompt.activity.MainActivity

import io.reactivex.plugins.RxJavaPlugins

import java.util.concurrent.ConcurrentHashMap

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

import stubserver.StubServer

/** Runs the app from MainActivity against the shared stub server, as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val server: StubServer get() = StubServer.shared()

    init {
        // The store page the version check reads: the stand-in has none, so the code's own fallback answers.
        System.setProperty("ezprompt.store.url", server.baseUrl() + "store?id=")
    }

    /**
     * The Rx tasks scheduled and not yet run, with when each was scheduled (MAX_VALUE once running): the calls in
     * flight and their results not yet shown. One not started within a second was cancelled, as a screen's view
     * going disposes its calls.
     */
    private val busy = ConcurrentHashMap<Runnable, Long>()

    @Before
    fun startApp() {
        RxJavaPlugins.setScheduleHandler { task ->
            lateinit var run: Runnable
            run = Runnable { busy[run] = Long.MAX_VALUE; try { task.run() } finally { busy.remove(run) } }
            run.also { busy[it] = System.currentTimeMillis() }
        }
        System.setProperty("ezprompt.base.url", server.baseUrl())
        server.queries.clear()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    /** Waits until the calls made so far have answered and their results are shown. */
    fun settle() = waitUntil("calls") { busy.values.all { it < System.currentTimeMillis() - 1000 } }

    /** A test ends once its calls have answered, so that none answers into the next test's start. */
    @After
    fun settleCalls() {
        settle()
        RxJavaPlugins.setScheduleHandler(null)
        // No password went into a URL, where server and proxy logs keep it.
        assertTrue(server.queries.toString(), server.queries.none { it != null && "password=" in it })
    }

    /** Lets the main thread run what the background calls have posted. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until the condition holds (the Rx calls run on real threads against the server). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The view of the top screen (the screens below stay, hidden), else of the activity. */
    fun <T : View> view(id: Int): T = topScreen()?.view?.findViewById(id) ?: activity.findViewById(id)

    /** The view with the id in the fragment's view. */
    fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Calls the refresh listener the screen set on the layout, as a pull down would; the layout keeps it private. */
    fun pullToRefresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    fun topScreen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_contain)

    inline fun <reified T : Fragment> waitForScreen(): T {
        waitUntil(T::class.java.simpleName) { topScreen() is T }
        return topScreen() as T
    }

    /** The text of the app's message dialog once it shows. */
    fun dialogText(): String {
        waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as Dialog).findViewById<TextView>(R.id.tvDialogLogin).text.toString()
    }

    fun login(username: String, password: String) {
        type(R.id.edtUser, username)
        type(R.id.edtPass, password)
        click(R.id.btnLogin)
    }
}

/** The texts of the view's text views, its own or all its children's, hidden ones included. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> listOf()
}
