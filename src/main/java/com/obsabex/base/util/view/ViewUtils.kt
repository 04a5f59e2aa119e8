package com.obsabex.base.util.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

/**
 * Measure view width.
 *
 * @return width of the view
 */
fun View.measureWidth(): Int {
    // Both specs are UNSPECIFIED, so the width is the size the view asks for, with no limit from
    // its parent.
    measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return measuredWidth
}

/**
 * Change visibility to GONE.
 *
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Hide keyboard.
 *
 */
fun Activity.hideSoftInput() {
    val view: View? = currentFocus
    // With no focused view, or one not attached to a window, nothing happens.
    view?.let { v: View ->
        if (v.windowToken != null) {
            val imm: InputMethodManager =
                applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(
                    v.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }
}

/**
 * Change visibility to INVISIBLE.
 *
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Set view left and top margins.
 *
 * @param l left margin.
 * @param t top margin.
 */
fun View.setMargins(l: Int, t: Int) {
    // Only width and height carry over from the old params. Right and bottom margins become 0. The
    // view must already have layout params.
    ViewGroup.MarginLayoutParams(layoutParams).run {
        setMargins(
            l,
            t,
            0,
            0
        )
        // The params are always replaced with FrameLayout params.
        this@setMargins.layoutParams = FrameLayout.LayoutParams(this)
    }
}

/**
 * 唤起拨号盘.
 *
 * @param number 号码.
 * @return true 唤起拨号盘成功; false 唤起拨号盘失败.
 */
fun Context.dial(number: String): Boolean {
    return try {
        // ACTION_DIAL fills in the number but places no call. For example, "123" becomes tel:123.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        this.startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Change visibility to VISIBLE.
 *
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Change visibility to GONE.
 *
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Change visibility to VISIBLE.
 *
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * The view helpers above, for callers that pass the view as an argument.
 */
object ViewUtils {

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun gone(view: View) = view.gone()

    fun visible(view: View) = view.visible()

    fun measureWidth(view: View): Int = view.measureWidth()

    fun setMargins(view: View, l: Int, t: Int) = view.setMargins(l, t)

    fun dial(context: Context, number: String): Boolean = context.dial(number)
}
