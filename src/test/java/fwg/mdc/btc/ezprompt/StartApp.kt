/*
 * Runs as a single Robolectric test that points the app at the shared stub server through two
 * system properties, builds and sets up MainActivity, and drains the main looper. It then reads
 * the decor view twice: first as a depth-first walk that gathers visible texts, then as a drawing
 * onto an ARGB bitmap that is saved as a PNG.
 */
package fwg.mdc.btc.ezprompt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import fwg.mdc.btc.ezprompt.activity.MainActivity

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import stubserver.StubServer

/**
 * The start command (README): starts the stub server, launches MainActivity under Robolectric against it and
 * writes what the first screen shows, its texts (screen.txt) and a picture of it (screen.png), to the folder
 * named by -Dstart.out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val out = File(System.getProperty("start.out", "build-out/start")).apply { mkdirs() }
        // Both properties are set before buildActivity, so they are already in place when the
        // activity is created. The store URL is the base URL followed by store?id=.
        System.setProperty("ezprompt.base.url", StubServer.shared().baseUrl())
        System.setProperty("ezprompt.store.url", StubServer.shared().baseUrl() + "store?id=")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work already posted to the main thread so the screen has settled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        File(out, "screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))

        // coerceAtLeast(1) keeps createBitmap from getting a zero size, which it rejects, when the
        // decor view has no layout; a 0x0 view becomes a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            // An empty text falls back to the hint in brackets, so an empty field with hint User
            // gives [User]; with neither, the string is empty and is not added.
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" }.orEmpty() }
            if (text.isNotBlank()) texts.add(text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
