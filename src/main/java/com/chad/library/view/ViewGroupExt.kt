package com.chad.library.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    // The view is inflated with this parent's layout params but not attached. The caller adds it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
