package com.selrevik.video.wigets.web

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Page-load bar of a web view: a strip barHeight px tall, filled to the progress with a gradient
 * from the start to the end colour. Shown while loading, hidden at 100.
 */
class WebProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField
    var barHeight = (3 * resources.displayMetrics.density + 0.5f).toInt()
    private var startColor = DEFAULT_COLOR
    private var endColor = DEFAULT_COLOR
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    fun setWebProgress(newProgress: Int) {
        progress = newProgress.coerceIn(0, 100)
        visibility = if (progress < 100) VISIBLE else GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val end = width * progress / 100f
        if (end <= 0f) return
        paint.shader = LinearGradient(0f, 0f, end, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, end, barHeight.toFloat(), paint)
    }

    companion object {
        private val DEFAULT_COLOR = Color.parseColor("#FF4081")
    }
}
