/*
 * Draws a progress ring: first a full track circle, then over it an arc whose sweep is progress
 * out of max. Setting progress clamps the value and invalidates the view, so the next onDraw
 * recomputes the square ring bounds from the current size and padding.
 */
package com.obsabex.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to [max] (100).
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val max = 100

    /**
     * Kept within 0..max; a change redraws the ring.
     */
    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped. For example, 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    /**
     * The stroke is 4 dp converted to pixels, e.g. 12 px at density 3.
     */
    private val strokeWidth = 4 * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.parseColor("#DDDDDD")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#1565C0")
    }

    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its arc, so insetting the oval by half the stroke keeps the ring
        // inside the square.
        val half = strokeWidth / 2
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        // Centres the square in the padded area. For example, a 300x200 view with no padding gives
        // size 200, left 50 and top 0.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        oval.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 gives 360 * 25 / 100 =
        // 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
    }
}
