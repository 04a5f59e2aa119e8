/*
 * Holds the about screen's view model, adding nothing to BaseFTViewModel.
 */
package com.obsabex.oa.app.main.my.about

import android.app.Application
import com.obsabex.oa.app.base.BaseFTViewModel

class AboutViewModel (app: Application) : BaseFTViewModel(app)
