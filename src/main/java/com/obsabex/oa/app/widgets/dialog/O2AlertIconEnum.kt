package com.obsabex.oa.app.widgets.dialog

import androidx.annotation.DrawableRes
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * The icon shown at the top of an O2DialogSupport dialog.
 */
enum class O2AlertIconEnum(@DrawableRes val iconRes: Int) {
    UPDATE(R.mipmap.dialog_icon_update),
    CLEAR(R.mipmap.dialog_icon_clear)
}
