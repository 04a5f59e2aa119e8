package com.obsabex.oa.app.model.bo

import com.obsabex.oa.app.core.component.enums.WorkTypeEnum
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData

/**
 * The applications of one work type, and who asked for them (the search screen or its filter popup).
 */
class TaskApplicationDataBO {
    var searchType: WorkTypeEnum = WorkTypeEnum.All
    var list: List<TaskApplicationData> = ArrayList()
    var from: String = ""
}
