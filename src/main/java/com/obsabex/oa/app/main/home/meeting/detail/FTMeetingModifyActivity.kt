/*
 * Edits a meeting handed over through createBundle. afterSetContentView copies its subject,
 * summary, date and times into the fields and builds the person grid from a list that ends in the
 * add item. The time picker and the contact picker write back into those views and that list. save
 * reads the views back into the same meeting object and asks the view model to store it. Either
 * result LiveData closes the loading dialog that save shows, and only success finishes the screen.
 */
package com.obsabex.oa.app.main.home.meeting.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.borax12.materialdaterangepicker.time.RadialPickerLayout
import com.borax12.materialdaterangepicker.time.TimePickerDialog
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.oa.app.adapter.PersonAvatarAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityMeetingModifyBinding
import com.obsabex.oa.app.org.ContactPickerActivity
import com.obsabex.oa.app.utils.DatePickerHelper
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.meeting.MeetingInfoJson

/**
 * Edits one of my meetings: subject, date, start and end time, the persons invited (added through
 * the contact picker, removed by their delete mark) and the summary; "save" saves it on the server
 * and closes the screen.
 */
class FTMeetingModifyActivity : BaseFTViewBindActivity<FTMeetingModifyViewModel, ActivityMeetingModifyBinding>(
    FTMeetingModifyViewModel::class.java,
    ActivityMeetingModifyBinding::inflate
), TimePickerDialog.OnTimeSetListener {

    companion object {
        /**
         * The keys stay private, so createBundle is the way to fill the intent this screen reads;
         * it always returns a bundle.
         */
        private const val MEETING_KEY = "MEETING_KEY"
        private const val ROOM_NAME_KEY = "ROOM_NAME_KEY"

        /** the item of the person list that opens the contact picker */
        private const val ADD_ITEM = "添加"

        fun createBundle(meeting: MeetingInfoJson, roomName: String): Bundle? {
            val bundle = Bundle()
            bundle.putSerializable(MEETING_KEY, meeting)
            bundle.putString(ROOM_NAME_KEY, roomName)
            return bundle
        }
    }

    /**
     * Set once in afterSetContentView; save changes this object in place before sending it.
     */
    private lateinit var meeting: MeetingInfoJson

    /** the persons invited, then the add item */
    private val persons = arrayListOf<String>()

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = "修改会议"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        meeting = intent.getSerializableExtra(MEETING_KEY) as? MeetingInfoJson ?: MeetingInfoJson()
        binding.subjectEdit.setText(meeting.subject)
        binding.summaryEdit.setText(meeting.summary)
        binding.roomText.text = "会议室：${intent.getStringExtra(ROOM_NAME_KEY) ?: ""}"
        // These are fixed positions of "yyyy-MM-dd HH:mm:ss": 0–10 is the date and 11–16 is the
        // "HH:mm". A shorter text leaves the field empty.
        binding.dateText.text = if (meeting.startTime.length >= 10) meeting.startTime.substring(0, 10) else ""
        binding.startTimeText.text = if (meeting.startTime.length >= 16) meeting.startTime.substring(11, 16) else ""
        binding.endTimeText.text = if (meeting.completedTime.length >= 16) meeting.completedTime.substring(11, 16) else ""
        binding.dateText.setOnClickListener {
            DatePickerHelper.instance.showDatePicker(getString(R.string.meeting_start_day), binding.dateText)
        }
        binding.startTimeText.setOnClickListener { showTimePicker() }
        binding.endTimeText.setOnClickListener { showTimePicker() }

        persons.addAll(meeting.inviteMemberList)
        // The add item goes last and stays last, because pickPersons inserts before it.
        persons.add(ADD_ITEM)
        val adapter = PersonAvatarAdapter(R.layout.list_item_person_avatar, persons, true)
        binding.personList.layoutManager = GridLayoutManager(this, 5)
        binding.personList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (persons[position] == ADD_ITEM) pickPersons(adapter)
        }
        adapter.addChildClickViewIds(R.id.delete_people_iv)
        // This removes from the same list the adapter shows, so a redraw is enough.
        adapter.setOnItemChildClickListener { _, _, position ->
            persons.removeAt(position)
            adapter.notifyDataSetChanged()
        }

        binding.saveButton.setOnClickListener { save() }
        viewModel.savedLiveData().observe(this) {
            hideLoadingDialog()
            ToastHelper.showToast(this, "保存成功")
            finish()
        }
        viewModel.saveFailLiveData().observe(this) { hideLoadingDialog() }
    }

    /**
     * Persons picked are invited, each once.
     */
    private fun pickPersons(adapter: PersonAvatarAdapter) {
        contactPicker(ContactPickerActivity.pickerBundle(arrayListOf(ContactPickerActivity.MODE_PERSON), true)) { result ->
            result?.persons?.forEach {
                if (!persons.contains(it.distinguishedName)) {
                    // Inserting at size - 1 keeps the add item at the end: [A, 添加] plus B gives
                    // [A, B, 添加]. A name already in the list is skipped, and a null result adds
                    // nothing.
                    persons.add(persons.size - 1, it.distinguishedName)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun showTimePicker() {
        // Both times come from the shown "HH:mm" texts. An empty or unreadable part falls back to
        // 9:00 for the start and 10:00 for the end, since "" splits into one empty part whose
        // toIntOrNull is null.
        val start = binding.startTimeText.text.toString().split(":")
        val end = binding.endTimeText.text.toString().split(":")
        TimePickerDialog.newInstance(this,
            start.getOrNull(0)?.toIntOrNull() ?: 9, start.getOrNull(1)?.toIntOrNull() ?: 0, true,
            end.getOrNull(0)?.toIntOrNull() ?: 10, end.getOrNull(1)?.toIntOrNull() ?: 0)
            .show(fragmentManager, "TimePickerDialog")
    }

    override fun onTimeSet(view: RadialPickerLayout?, hourOfDay: Int, minute: Int, hourOfDayEnd: Int, minuteEnd: Int) {
        // Both texts are zero-padded, so 9 and 5 become "09:05", the form that showTimePicker and
        // save read back.
        binding.startTimeText.text = String.format("%02d:%02d", hourOfDay, minute)
        binding.endTimeText.text = String.format("%02d:%02d", hourOfDayEnd, minuteEnd)
    }

    private fun save() {
        val subject = binding.subjectEdit.text.toString().trim()
        if (TextUtils.isEmpty(subject)) {
            ToastHelper.showToast(this, "会议主题不能为空")
            return
        }
        meeting.subject = subject
        meeting.summary = binding.summaryEdit.text.toString()
        // With the date "yyyy-MM-dd" and start "09:00" this gives "yyyy-MM-dd 09:00:00", the same
        // form the fields were cut from.
        meeting.startTime = "${binding.dateText.text} ${binding.startTimeText.text}:00"
        meeting.completedTime = "${binding.dateText.text} ${binding.endTimeText.text}:00"
        // The add item is a marker, not a person, so it is left out of the saved list.
        meeting.inviteMemberList = persons.filter { it != ADD_ITEM }
        showLoadingDialog()
        viewModel.saveMeeting(meeting)
    }
}
