/*
 * Shows one meeting read-only. The meeting is taken from the intent extras once, in
 * afterSetContentView, and its fields are copied into the bound views. The persons invited appear
 * in a five-column grid of avatars and the attachments in a vertical list. meetingTime, at file
 * level, builds the time line from the meeting's start and end.
 */
package com.obsabex.oa.app.main.home.meeting.detail

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.oa.app.adapter.MeetingFileAdapter
import com.obsabex.oa.app.adapter.PersonAvatarAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.base.BaseFTViewModel
import com.obsabex.oa.app.binding.ActivityMeetingDetailBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson

/**
 * A meeting's detail: subject, time, room, applicant, summary, the persons invited and the
 * attachments, from the meeting handed over under meetingInfoKey().
 */
class FTMeetingDetailActivity : BaseFTViewBindActivity<BaseFTViewModel, ActivityMeetingDetailBinding>(
    BaseFTViewModel::class.java,
    ActivityMeetingDetailBinding::inflate
) {

    companion object {
        /** the Serializable MeetingInfoJson to show */
        fun meetingInfoKey(): String = "MEETING_INFO_KEY"
    }

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "会议详情"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        // A missing extra, or one of another type, gives an empty MeetingInfoJson instead of a
        // crash, so the screen still opens with blank fields.
        val meeting = intent.getSerializableExtra(meetingInfoKey()) as? MeetingInfoJson ?: MeetingInfoJson()
        binding.subjectText.text = meeting.subject
        binding.timeText.text = meetingTime(meeting)
        binding.roomText.text = "会议室：${meeting.woRoom.name}"
        // Only the text before the first "@" is kept. split always returns at least one part, so
        // index 0 exists, and a name with no "@" shows whole.
        binding.applicantText.text = "申请人：${meeting.applicant.split("@")[0]}"
        binding.summaryText.text = meeting.summary
        binding.personList.layoutManager = GridLayoutManager(this, 5)
        binding.personList.adapter = PersonAvatarAdapter(R.layout.list_item_person_avatar, meeting.inviteMemberList)
        binding.fileList.layoutManager = LinearLayoutManager(this)
        // toMutableList copies the attachments into a new list for the adapter.
        binding.fileList.adapter = MeetingFileAdapter(R.layout.list_item_meeting_file, meeting.attachmentList.toMutableList())
    }
}

/**
 * "yyyy-MM-dd HH:mm-HH:mm" of a meeting's start and end ("yyyy-MM-dd HH:mm:ss").
 */
internal fun meetingTime(meeting: MeetingInfoJson): String {
    // The start keeps its date and hours, the end only its hours: "yyyy-MM-dd 09:00:00" and
    // "yyyy-MM-dd 10:30:00" give "yyyy-MM-dd 09:00-10:30". A text shorter than 16 characters is
    // used whole.
    val start = if (meeting.startTime.length >= 16) meeting.startTime.substring(0, 16) else meeting.startTime
    val end = if (meeting.completedTime.length >= 16) meeting.completedTime.substring(11, 16) else meeting.completedTime
    return "$start-$end"
}
