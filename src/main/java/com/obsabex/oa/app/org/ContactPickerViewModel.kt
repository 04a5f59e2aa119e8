/*
 * Holds the picked units, identities and persons for every page of the picker, keyed by
 * distinguishedName. Pages call toggle when a row is tapped and isPicked when binding rows. Each
 * toggle posts the new total to picked, which the pages observe to refresh their ticks. result()
 * turns the three maps into the ContactPickerResult that the activity returns.
 */
package com.obsabex.oa.app.org

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsabex.oa.app.base.BaseFTViewModel
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.ContactPickerResult
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.PickedIdentity
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.PickedPerson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.vo.PickedUnit

/**
 * What the picker's pages have picked (units, identities, persons, by distinguishedName), shared by
 * the activity and its pages.
 */
class ContactPickerViewModel(app: Application) : BaseFTViewModel(app) {

    /** False: picking one thing drops what was picked before, on every page. */
    var multiple = false

    /**
     * Keyed by distinguishedName, so the same unit reached through two loads counts once;
     * LinkedHashMap keeps pick order for the result.
     */
    private val units = LinkedHashMap<String, UnitJson>()
    private val identities = LinkedHashMap<String, IdentityJson>()
    private val persons = LinkedHashMap<String, PersonJson>()

    /**
     * Holds no value until the first toggle, so observers are not called before a pick.
     */
    private val pickedCount: MutableLiveData<Int> by lazy { MutableLiveData() }

    /** The number picked, after each change. */
    val picked: LiveData<Int> get() = pickedCount

    /**
     * Matches by distinguishedName rather than object identity, so a row from a fresh load still
     * shows as picked.
     */
    fun isPicked(item: Any): Boolean = when (item) {
        is UnitJson -> units.containsKey(item.distinguishedName)
        is IdentityJson -> identities.containsKey(item.distinguishedName)
        is PersonJson -> persons.containsKey(item.distinguishedName)
        else -> false
    }

    /** Picks the item, or drops it when it is picked already. */
    fun toggle(item: Any) {
        // Read before the single-choice clear below; read afterwards, a picked item would look
        // unpicked and be added again instead of dropped.
        val wasPicked = isPicked(item)
        // Single choice: with unit A picked, a tap on person B leaves only B, and a tap on B again
        // leaves nothing.
        if (!multiple) {
            units.clear()
            identities.clear()
            persons.clear()
        }
        // Items of other types change nothing, though the count is still posted.
        when (item) {
            is UnitJson -> if (wasPicked) units.remove(item.distinguishedName) else units[item.distinguishedName] = item
            is IdentityJson -> if (wasPicked) identities.remove(item.distinguishedName) else identities[item.distinguishedName] = item
            is PersonJson -> if (wasPicked) persons.remove(item.distinguishedName) else persons[item.distinguishedName] = item
        }
        // Posted after every toggle, even when the total is unchanged.
        pickedCount.value = units.size + identities.size + persons.size
    }

    /**
     * Each list follows pick order and is empty when nothing of that kind was picked.
     */
    fun result(): ContactPickerResult = ContactPickerResult(
        units.values.mapTo(ArrayList()) { PickedUnit(it.id, it.name, it.distinguishedName, it.levelName) },
        identities.values.mapTo(ArrayList()) {
            PickedIdentity(it.id, it.name, it.distinguishedName, it.person, it.unit, it.unitName)
        },
        persons.values.mapTo(ArrayList()) { PickedPerson(it.id, it.name, it.distinguishedName, it.unique, it.mobile) }
    )
}
