/*
 * Binds one row layout for three item kinds held in a single list of Any. The two callbacks decide
 * per row whether the check box appears and whether it is ticked, so the owning page sets what may
 * be picked while the picked state stays in the shared view model. Ticks change only when the page
 * rebinds the rows.
 */
package com.obsabex.oa.app.org

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson

/**
 * The picker's rows: units (with "next level"), identities and persons; the check shows on the rows
 * that can be picked and is ticked on those picked.
 */
class ContactPickerAdapter(
    private val pickable: (Any) -> Boolean,
    private val picked: (Any) -> Boolean
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.list_item_contact_picker) {

    init {
        // Makes the "next level" text a child click target, so a tap on it is told apart from a
        // tap on the row.
        addChildClickViewIds(R.id.tv_contact_picker_item_next)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items of any other type show an empty name.
        val name = when (item) {
            is UnitJson -> item.name
            is IdentityJson -> item.name
            is PersonJson -> item.name
            else -> ""
        }
        holder.setText(R.id.tv_contact_picker_item_name, name)
        val check = holder.getView<CheckBox>(R.id.cb_contact_picker_item)
        // Rows that can't be picked hide the check box entirely, e.g. unit rows on the identity
        // page.
        check.visibility = if (pickable(item)) View.VISIBLE else View.GONE
        check.isChecked = picked(item)
        // Only unit rows show "next level", since only units can be entered.
        holder.setGone(R.id.tv_contact_picker_item_next, item !is UnitJson)
    }
}
