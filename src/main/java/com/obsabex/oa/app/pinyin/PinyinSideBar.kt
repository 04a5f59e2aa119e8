/*
 * Draws 27 letters, '#' then A-Z, each in an equal slice of the view's height, with the current
 * letter in the theme colour. A touch maps its y to a slice. Each new letter under the finger
 * becomes current and goes to onLetterDown, then to onPositionSelected when the SectionIndexer has
 * a section for it. Up or cancel reports onLetterUp.
 */
package com.obsabex.oa.app.pinyin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.SectionIndexer
import androidx.core.content.ContextCompat
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * The letter bar beside the address book: '#' (the top) and A-Z from top to bottom. Touching a
 * letter marks it, reports it, and reports the list position of its section when the list has one;
 * lifting the finger reports the letter again.
 */
class PinyinSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnPinyinSideBarListener {
        fun onPositionSelected(position: Int)
        fun onLetterUp(letter: Char)
        fun onLetterDown(letter: Char)
    }

    private val letters = listOf('#') + ('A'..'Z')
    private var listener: OnPinyinSideBarListener? = null
    private var sectionIndexer: SectionIndexer? = null
    private var currentChar = '#'
    /**
     * The letter last reported in the current touch, or null between touches, so moving within one
     * slice reports nothing more.
     */
    private var touchedChar: Char? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setOnPinyinSideBar(listener: OnPinyinSideBarListener) {
        this.listener = listener
    }

    fun setSectionIndexer(indexer: SectionIndexer) {
        sectionIndexer = indexer
    }

    fun setCurrentSelectedChar(letter: Char) {
        if (currentChar != letter) {
            currentChar = letter
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = height.toFloat() / letters.size
        letters.forEachIndexed { index, letter ->
            paint.color = ContextCompat.getColor(context, if (letter == currentChar) R.color.ft_theme_color else R.color.z_color_text_hint)
            // Ascent is negative, so the baseline sits mid-slice plus half the glyph height. For
            // example, with slice 40, ascent -12 and descent 3, y = index*40 + 24.5.
            val y = itemHeight * index + (itemHeight - paint.descent() - paint.ascent()) / 2
            canvas.drawText(letter.toString(), width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // For example, with height 540 and y 110, 110/540*27 = 5.5 gives index 5, which is 'E'.
        // The clamp keeps a finger dragged past either end on '#' or 'Z'.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        val letter = letters[index]
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (letter != touchedChar) {
                touchedChar = letter
                setCurrentSelectedChar(letter)
                listener?.onLetterDown(letter)
                positionOf(letter)?.let { listener?.onPositionSelected(it) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedChar = null
                listener?.onLetterUp(letter)
            }
        }
        return true
    }

    private fun positionOf(letter: Char): Int? {
        val indexer = sectionIndexer ?: return null
        // Sections are matched by text, so String sections such as "A" match the Char. No match
        // gives null, and no position is reported.
        val section = indexer.sections.indexOfFirst { it.toString() == letter.toString() }
        return if (section < 0) null else indexer.getPositionForSection(section)
    }
}
