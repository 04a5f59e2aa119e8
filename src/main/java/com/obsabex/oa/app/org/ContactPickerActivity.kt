/*
 * Hosts the organisation picker. It reads the pick modes from the start bundle, builds one page
 * per mode (a unit or identity browser, or a person search) and switches between them with tabs.
 * Pages are added once and then shown or hidden rather than replaced, so each keeps its list and
 * breadcrumb while tabs change. The pages record picks in the ContactPickerViewModel they get from
 * this activity's ViewModelProvider, and confirm returns viewModel.result(). The person page can
 * also be searched through the toolbar's search box.
 */
package com.obsabex.oa.app.org

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.ToastHelper
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.visible
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ContactPickerBinding
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

/**
 * Picks units, identities and/or persons of the organisation, one tab per mode asked for in the
 * start bundle. "Confirm" in the toolbar finishes with RESULT_OK and the ContactPickerResult under
 * CONTACT_PICKED_RESULT; back finishes without a result.
 */
class ContactPickerActivity : BaseFTViewBindActivity<ContactPickerViewModel, ContactPickerBinding>(
    ContactPickerViewModel::class.java,
    ContactPickerBinding::inflate
) {
    companion object {
        /** ArrayList<String> of MODE_*: one tab each, in this order. */
        const val PICK_MODES_KEY = "CONTACT_PICK_MODES"

        /** Boolean: true lets several be picked; false (the default) keeps only the last one picked. */
        const val MULTIPLE_CHOICE_KEY = "CONTACT_PICK_MULTIPLE"

        const val CONTACT_PICKED_RESULT = "CONTACT_PICKED_RESULT"

        /**
         * These three are the only accepted mode values; any other string in the start bundle is
         * dropped.
         */
        const val MODE_UNIT = "unit"
        const val MODE_IDENTITY = "identity"
        const val MODE_PERSON = "person"

        /** The start bundle for BaseFTViewBindActivity.contactPicker. */
        @JvmStatic
        fun pickerBundle(modes: ArrayList<String>, multiple: Boolean): Bundle = Bundle().apply {
            putStringArrayList(PICK_MODES_KEY, modes)
            putBoolean(MULTIPLE_CHOICE_KEY, multiple)
        }
    }

    /**
     * The valid modes in bundle order; tab position i, modes[i] and pages[i] all refer to the same
     * mode.
     */
    private val modes = ArrayList<String>()
    private val pages = ArrayList<Fragment>()

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        toolbarOptions?.titleString = getString(R.string.picker_title)
        toolbarOptions?.titleSubString = getString(R.string.confirm)
        toolbarOptions?.titleSubColor = R.color.colorPrimary
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        intent.getStringArrayListExtra(PICK_MODES_KEY)
            ?.filterTo(modes) { it == MODE_UNIT || it == MODE_IDENTITY || it == MODE_PERSON }
        // With no valid mode (a missing extra, or only unknown values) there is nothing to pick,
        // so the screen closes with a toast and no result.
        if (modes.isEmpty()) {
            ToastHelper.showToast(this, R.string.contact_picker_type_error)
            finish()
            return
        }
        // Set before any page can toggle, since toggle reads it on each pick.
        viewModel.multiple = intent.getBooleanExtra(MULTIPLE_CHOICE_KEY, false)
        getRightTextView()?.setOnClickListener { confirm() }

        val transaction = supportFragmentManager.beginTransaction()
        modes.forEachIndexed { index, mode ->
            val page = supportFragmentManager.findFragmentByTag(mode)
                ?: newPage(mode).also { transaction.add(R.id.frame_contact_picker_main, it, mode) }
            // Only the first mode's page starts visible, matching the first tab.
            if (index == 0) transaction.show(page) else transaction.hide(page)
            pages.add(page)
        }
        transaction.commit()

        val tabs = binding.toolbarSnippetTabLayout
        modes.forEach { tabs.addTab(tabs.newTab().setText(tabTitle(it))) }
        // A single mode needs no tabs, so the bar is hidden.
        tabs.visibility = if (modes.size > 1) View.VISIBLE else View.GONE
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tabs were added in the order of modes, so the tab position indexes pages directly.
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // The search icon is offered only when a person page exists; its index lets the search
        // reach that page.
        val personIndex = modes.indexOf(MODE_PERSON)
        if (personIndex >= 0) {
            findViewById<ImageView>(R.id.iv_contact_search)?.apply {
                visible()
                setOnClickListener { openSearch(personIndex) }
            }
        }
    }

    /**
     * The person mode gets the search page; unit and identity share the browser page, which learns
     * its mode from its arguments.
     */
    private fun newPage(mode: String): Fragment =
        if (mode == MODE_PERSON) PersonGroupPickerFragment() else UnitIdentityPickerFragment.newInstance(mode)

    /**
     * Only the three valid modes reach here, so the else branch is the person mode.
     */
    private fun tabTitle(mode: String): Int = when (mode) {
        MODE_UNIT -> R.string.contact_org_picker
        MODE_IDENTITY -> R.string.contact_identity_picker
        else -> R.string.contact_person_picker
    }

    private fun showPage(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Exactly one page is shown; e.g. position 1 of three shows pages[1] and hides pages[0]
        // and pages[2].
        pages.forEachIndexed { index, page -> if (index == position) transaction.show(page) else transaction.hide(page) }
        transaction.commit()
    }

    /** The toolbar's search box in place of the title; its text searches the persons page. */
    private fun openSearch(personIndex: Int) {
        // Switches to the person tab first, so the page being searched is the visible one.
        binding.toolbarSnippetTabLayout.getTabAt(personIndex)?.select()
        val edit = getSearchEdit() ?: return
        // An open search box already has its listener; returning here keeps a repeated tap from
        // adding a second TextWatcher.
        if (getSearchLayout()?.visibility == View.VISIBLE) {
            return
        }
        getTitleView()?.gone()
        getSearchLayout()?.visible()
        edit.hint = getString(R.string.contact_search_hint)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // The cast holds because the page at the person index was created or tagged for
            // MODE_PERSON; an emptied box searches with "", which the person page treats as all.
            override fun afterTextChanged(s: Editable?) {
                (pages[personIndex] as PersonGroupPickerFragment).search(s?.toString()?.trim() ?: "")
            }
        })
        edit.requestFocus()
        showKeyBoard(edit)
    }

    private fun confirm() {
        // Built from whatever is picked at this moment; with nothing picked it carries three empty
        // lists.
        setResult(RESULT_OK, Intent().putExtra(CONTACT_PICKED_RESULT, viewModel.result()))
        finish()
    }
}
