/*
 * Pairs the personal page with the shared base view model and adds no logic of its own.
 */
package com.obsabex.oa.app.main.my

import android.app.Application
import com.obsabex.oa.app.base.BaseFTViewModel

class FTMyViewModel(app: Application) : BaseFTViewModel(app)
