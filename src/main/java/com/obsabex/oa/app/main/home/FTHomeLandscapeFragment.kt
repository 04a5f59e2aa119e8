package com.obsabex.oa.app.main.home

import androidx.fragment.app.Fragment

// TEMPORARY skeleton: the home tab helper replaces this file.
class FTHomeLandscapeFragment : Fragment() {
    fun onNetworkConnected() = Unit
    fun onNetworkDisconnected() = Unit
    fun setNetworkUnavailable(unavailable: Boolean) = Unit
    fun switchToLandscape() = Unit
    fun switchToPortrait() = Unit
}
