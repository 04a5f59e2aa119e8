package net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api

/**
 * A message of the current person. type tells what it is about ("task_create", "meeting_invite",
 * ...); title is "kind:detail"; body is the JSON of the object ("work" = work id).
 */
data class InstantMessage(
    var id: String = "",
    var type: String = "",
    var title: String? = null,
    var body: String = "",
    var createTime: String? = null
)
