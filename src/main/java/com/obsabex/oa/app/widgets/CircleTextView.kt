package com.obsabex.oa.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * A TextView drawn on a filled circle (e.g. the first character of a name).
 */
class CircleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.circle_text_colors_0)
    }

    /**
     * Shows the text on a circle of the colour that colorTag picks from the circle colours.
     */
    fun setTextAndCircleColor(text: String, colorTag: Int) {
        val colors = resources.obtainTypedArray(R.array.circle_text_colors)
        circlePaint.color = colors.getColor(Math.abs(colorTag % colors.length()), circlePaint.color)
        colors.recycle()
        setText(text)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, circlePaint)
        super.onDraw(canvas)
    }
}
