package com.obsabex.oa.app.adapter.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.oa.app.recycler.CommonViewHolder

/**
 * A list of groups: each group is a header row followed by its item rows. The caller's list is kept
 * by reference, so a list refilled in place shows after notifyDataSetChanged().
 */
abstract class MeetingRoomGroupAdapter<H, C>(
    private val groups: List<@JvmWildcard CalendarGroup<H, C>>,
    @LayoutRes private val headerLayout: Int,
    @LayoutRes private val itemLayout: Int
) : RecyclerView.Adapter<CommonViewHolder>() {

    fun getGroups(): List<CalendarGroup<H, C>> = groups

    abstract fun bindHeader(holder: CommonViewHolder, header: H, groupPosition: Int)

    abstract fun bindItem(holder: CommonViewHolder, item: C, groupPosition: Int)

    override fun getItemCount(): Int = groups.sumOf { it.items.size + 1 }

    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val layout = if (viewType == TYPE_HEADER) headerLayout else itemLayout
        return CommonViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val (groupPosition, itemPosition) = locate(position)
        val group = groups[groupPosition]
        if (itemPosition < 0) {
            bindHeader(holder, group.header, groupPosition)
        } else {
            bindItem(holder, group.items[itemPosition], groupPosition)
        }
    }

    /**
     * The group of a row and the item's index in it (-1 for the group's header row).
     */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        groups.forEachIndexed { index, group ->
            if (rest <= group.items.size) {
                return Pair(index, rest - 1)
            }
            rest -= group.items.size + 1
        }
        throw IndexOutOfBoundsException("position $position")
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
