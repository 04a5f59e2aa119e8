package com.obsabex.oa.app.pinyin

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import com.obsabex.oa.app.utils.image.ImageLoader
import com.obsabex.oa.app.utils.image.ImageOptions
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.core.component.api.ApiHelper
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson4Pinyin

/**
 * The address book list, already sorted by sort key: one row a person (avatar and name), the first
 * row of each letter headed by the letter. The letters are the sections the side bar jumps to.
 */
class PinyinContactAdapter(private val context: Activity?, private val persons: List<PersonJson4Pinyin>) :
    BaseAdapter(), SectionIndexer {

    private val sections: Array<Any> = persons.map { getAlphabet(it.sortKey) }.distinct().toTypedArray()

    override fun getCount(): Int = persons.size

    override fun getItem(position: Int): PersonJson4Pinyin = persons[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.list_item_contact_pinyin, parent, false)
        val person = persons[position]
        val letter = view.findViewById<TextView>(R.id.tv_contact_pinyin_letter)!!
        letter.text = getAlphabet(person.sortKey)
        letter.visibility = if (getPositionForSection(getSectionForPosition(position)) == position) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tv_contact_name)!!.text = person.name
        ImageLoader.instance().loadImage(
            view.findViewById<ImageView>(R.id.iv_contact_avatar)!!,
            ApiHelper.ImageUrlResolver.getInstance().getAvatarUrl(person.distinguishedName, false),
            ImageOptions(R.mipmap.placeholder_avatar, R.mipmap.placeholder_avatar)
        )
        return view
    }

    /**
     * The letter a sort key is listed under: its first character when that is A-Z, else "#".
     */
    fun getAlphabet(sortKey: String): String {
        val first = sortKey.firstOrNull()?.uppercaseChar()
        return if (first != null && first in 'A'..'Z') first.toString() else "#"
    }

    override fun getSections(): Array<Any> = sections

    override fun getPositionForSection(sectionIndex: Int): Int =
        persons.indexOfFirst { getAlphabet(it.sortKey) == sections[sectionIndex] }

    override fun getSectionForPosition(position: Int): Int =
        sections.indexOf(getAlphabet(persons[position].sortKey))
}
