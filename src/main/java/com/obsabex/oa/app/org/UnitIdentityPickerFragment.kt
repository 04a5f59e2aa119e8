/*
 * Browses the organisation level by level for the unit or identity page of the picker, taking its
 * mode from its arguments. crumbs holds the path of units entered; enter and back change it, and
 * showLevel redraws the breadcrumb bar and loads that level through load, whose rows arrive via
 * viewModel.rows. Row taps either enter a unit or toggle a pick in the activity's
 * ContactPickerViewModel, and every pick change rebinds the rows so their ticks follow.
 */
package com.obsabex.oa.app.org

import android.os.Bundle
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentUnitIdentityPickerBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson

/**
 * The picker's page for units or identities: browses the organisation from its top units, with a
 * breadcrumb of the units entered. In unit mode a row picks the unit and "next level" enters it;
 * in identity mode a unit row enters the unit and an identity row picks the identity.
 */
class UnitIdentityPickerFragment : BaseFTViewBindFragment<UnitIdentityPickerViewModel, FragmentUnitIdentityPickerBinding>(
    UnitIdentityPickerViewModel::class.java,
    FragmentUnitIdentityPickerBinding::inflate
) {
    companion object {
        private const val MODE_KEY = "PICKER_PAGE_MODE"

        /** mode: ContactPickerActivity.MODE_UNIT or MODE_IDENTITY. */
        fun newInstance(mode: String) = UnitIdentityPickerFragment().apply {
            arguments = Bundle().apply { putString(MODE_KEY, mode) }
        }
    }

    private val pickerViewModel by lazy {
        ViewModelProvider(requireActivity())[ContactPickerViewModel::class.java]
    }

    /**
     * Read from the arguments on each use; anything other than MODE_UNIT, including a missing
     * argument, makes this an identity page.
     */
    private val pickUnits get() = arguments?.getString(MODE_KEY) == ContactPickerActivity.MODE_UNIT

    /** The units entered, from the top one; empty at the top level. */
    private val crumbs = ArrayList<UnitJson>()

    private lateinit var adapter: ContactPickerAdapter

    override fun initData() {
        // Unit mode allows ticking only units and identity mode only identities, so unit rows on
        // the identity page show no check box.
        adapter = ContactPickerAdapter({ if (pickUnits) it is UnitJson else it is IdentityJson }, pickerViewModel::isPicked)
        binding.rvContactComplexPickerMain.layoutManager = LinearLayoutManager(hostActivity)
        binding.rvContactComplexPickerMain.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // On the identity page a unit can't be picked, so tapping it enters it; on the unit
            // page the row tap toggles the unit and only "next level" enters.
            if (item is UnitJson && !pickUnits) {
                enter(item)
            } else {
                pickerViewModel.toggle(item)
            }
        }
        // Only unit rows show "next level", so every child click comes from a UnitJson and the
        // cast holds.
        adapter.setOnItemChildClickListener { _, _, position -> enter(adapter.getItem(position) as UnitJson) }
        binding.swipeRefreshContactComplexPickerMain.setOnRefreshListener { load() }
        viewModel.rows.observe(viewLifecycleOwner) { rows ->
            binding.swipeRefreshContactComplexPickerMain.isRefreshing = false
            adapter.setList(rows)
        }
        pickerViewModel.picked.observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
        // Starts at the top level, since crumbs is empty at first.
        showLevel()
    }

    private fun enter(unit: UnitJson) {
        crumbs.add(unit)
        showLevel()
    }

    /** Goes back to the level of the crumb at index (-1 = the top). */
    private fun back(index: Int) {
        // Drops every crumb after index; e.g. with crumbs [A, B, C], back(0) leaves [A] and
        // back(-1) empties the list, returning to the top level.
        while (crumbs.size > index + 1) {
            crumbs.removeAt(crumbs.size - 1)
        }
        showLevel()
    }

    private fun showLevel() {
        val bar = binding.llContactComplexPickerBreadcrumbLayout
        bar.removeAllViews()
        // The top crumb always comes first and is clickable only when a unit has been entered.
        bar.addView(crumb(getString(R.string.picker_breadcrumb_top), crumbs.isEmpty()) { back(-1) })
        crumbs.forEachIndexed { index, unit ->
            bar.addView(crumb(" > ", false, null))
            // The last crumb is the current level and is drawn as plain text; earlier crumbs go
            // back to their own level.
            bar.addView(crumb(unit.name, index == crumbs.size - 1) { back(index) })
        }
        // Posted so the scroll runs after the new crumbs are laid out, keeping the deepest level
        // in view.
        binding.breadcrumbScroll.post { binding.breadcrumbScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
        // Each level change shows the refresh indicator; the rows observer turns it off when that
        // level's rows arrive.
        binding.swipeRefreshContactComplexPickerMain.isRefreshing = true
        load()
    }

    private fun load() {
        if (crumbs.isEmpty()) {
            viewModel.loadTopUnits()
        } else {
            // The level is the last crumb, loaded by its distinguishedName, with the flag true
            // only on the identity page.
            viewModel.loadUnit(crumbs.last().distinguishedName, !pickUnits)
        }
    }

    private fun crumb(text: String, current: Boolean, onClick: (() -> Unit)?): TextView {
        val view = TextView(hostActivity)
        view.text = text
        view.textSize = 14f
        // The current crumb and separators use the title colour; crumbs that lead back use the
        // primary colour.
        val color = if (current || onClick == null) R.color.colorTitle else R.color.colorPrimary
        view.setTextColor(ContextCompat.getColor(requireContext(), color))
        // The current crumb gets no listener, so tapping it does not reload the level already
        // shown.
        if (onClick != null && !current) {
            view.setOnClickListener { onClick() }
        }
        return view
    }
}
