/*
 * Activity-level view model built on BaseFTViewModel. It holds two private, lazily created
 * LiveData holders, one for CMS application lists and one for CMS category lists.
 */
package com.obsabex.oa.app.main.home.news

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSApplicationInfoJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.cms.CMSCategoryInfoJson

class FTNewsAllViewModel(app:Application) :BaseFTViewModel(app){

    private val appList by lazy { MutableLiveData<List<CMSApplicationInfoJson>>() }

    private val categoryList by lazy { MutableLiveData<List<CMSCategoryInfoJson>>() }

}
