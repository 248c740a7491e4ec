package com.selrevik.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: the app from its launcher activity against the server in stubs/, until
 * MainActivity shows; prints what the screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun start() {
        val main = AppHarness.launch()
        val root = main.get().window.decorView
        println("MainActivity shows:")
        print(root, "")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    /** Only what is on screen (off-screen pages and empty views left out), with its place and text or hint. */
    private fun print(view: View, indent: String) {
        val r = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(r)) return
        val text = (view as? TextView)?.let { it.text?.takeIf { t -> t.isNotEmpty() } ?: it.hint?.let { h -> "hint: $h" } }
        val id = if (view.id ushr 24 == 0x7f) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("$indent${view.javaClass.simpleName}$id [${r.left},${r.top} ${r.width()}x${r.height()}]${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
