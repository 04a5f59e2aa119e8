package com.chad.library.a.a.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Fades the view in from the constructor's alpha (expected 0 to 1) to fully opaque over 300 ms at
 * constant speed.
 */
class a @JvmOverloads constructor(
    /**
     * 0~1
     */
    private val a: Float = 0f
) : com.chad.library.adapter.base.animation.BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
