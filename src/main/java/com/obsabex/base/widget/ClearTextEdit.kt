/*
 * Puts a clear button in the right compound drawable slot of an edit field. A text watcher calls
 * updateClearButton after every change, and it shows the drawable only while there is text,
 * keeping the other three slots as they were. onTouchEvent treats a finger lifted over that
 * drawable's area as a tap that empties the text. The watcher then hides the button again.
 */
package com.obsabex.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText with a clear button at its end. The button shows while there is text, and a tap on
 * it clears the text.
 */
class ClearTextEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearDrawable: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            // A square matching the text size in pixels. setCompoundDrawables uses the drawable's
            // own bounds, so the bounds must be set here.
            val size = textSize.toInt()
            setBounds(0, 0, size, size)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }
        })
        // Text set from layout attributes arrives in the super constructor, before the watcher
        // exists, so the button state is set once by hand.
        updateClearButton()
    }

    private fun updateClearButton() {
        val drawables = compoundDrawables
        // If the system drawable fails to load, clearDrawable is null and the right slot stays
        // empty, so there is no clear area to tap.
        val end = if (text.isNullOrEmpty()) null else clearDrawable
        // compoundDrawables is ordered left, top, right, bottom, so only slot 2 changes.
        setCompoundDrawables(drawables[0], drawables[1], end, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit area runs from the drawable's width inside the right padding to the edge. For
        // example, width 600, paddingRight 20 and a 40 px drawable clear on any lift at x >= 540.
        // Only ACTION_UP is checked; down and move events still go to super.
        val end = compoundDrawables[2]
        if (end != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - end.bounds.width()
        ) {
            // This fires the watcher, which removes the button.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
