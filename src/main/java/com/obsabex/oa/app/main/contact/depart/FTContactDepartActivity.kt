/*
 * Browses the organisation tree one level at a time and keeps the path walked so far as a list of
 * breadcrumbs. Starting, tapping an entry in the header list, tapping an earlier breadcrumb and
 * pressing Back each change that list and then reload the level of its last crumb. The reload asks
 * the view model for data and redraws the breadcrumb bar. The answers come back through three
 * LiveData streams observed once at start; each observer hides the loading dialog and swaps in a
 * new adapter. Tapping an identity opens its person's details, and the toolbar icon opens search.
 */
package com.obsabex.oa.app.main.contact.depart

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.hide
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.adapter.IdentityAdapter
import com.obsabex.oa.app.adapter.IdentityDepartAdapter
import com.obsabex.oa.app.adapter.UnitAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityContactDepartBinding
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import com.obsabex.oa.app.model.bo.ContactBreadcrumbBean
import com.obsabex.oa.app.widgets.DividerItemDecoration

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.identity.IdentityJson
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.unit.UnitJson

class FTContactDepartActivity : BaseFTViewBindActivity<FTContactDepartViewModel, ActivityContactDepartBinding>(FTContactDepartViewModel::class.java, ActivityContactDepartBinding::inflate) {
    companion object {
        /**
         * Key given to a pushed crumb whose id is empty; because it is not empty, loadDepartment
         * takes the children branch for it rather than the root branch.
         */
        val defaultId = "-1"
        /**
         * The key of the root level: no parent id, so the view model finds the top unit through the
         * current person's first identity instead of loading a unit's children.
         */
        val ROOT_UNIT_KEY = ""
    }
    /**
     * Level of the crumb loaded last; a crumb pushed from a list tap gets orgLevel + 1, so a
     * crumb's level matches its index in breadcrumbBeans.
     */
    var orgLevel = 0
    /**
     * Index 0 is the root crumb added at start; neither Back nor a breadcrumb tap removes it, so
     * reloadCurrentLevel always has a last entry to read.
     */
    val breadcrumbBeans = arrayListOf<ContactBreadcrumbBean>()
    /**
     * Built while the activity is constructed, so it posts to the main thread; refreshBreadcrumbs
     * uses it to run the scroll after layout.
     */
    val mHandler = Handler()
    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.apply {
            titleString = "我的部门"
        }
    }
    override fun afterSetContentView(savedInstanceState: Bundle?) {
        getRightLayout()?.let {
            it.show()
        }
        getRightImageView1()?.let {
            it.setImageResource(R.mipmap.icon_search)
            it.setOnClickListener {
                onSearchClick(it)
            }
        }
        getRightImageView2()?.let {
            it.hide()
        }
        // The root crumb has the empty key, which loadDepartment treats as the top level.
        breadcrumbBeans.add(ContactBreadcrumbBean("","我的部门", orgLevel))
        // One decoration instance is added to both lists.
        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.contact_list_divider)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }
        binding.apply {
            contactHeaderList.apply {
                layoutManager = LinearLayoutManager(this@FTContactDepartActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                addItemDecoration(dividerItemDecoration)
            }

            contactList.apply {
                layoutManager = LinearLayoutManager(this@FTContactDepartActivity).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                addItemDecoration(dividerItemDecoration)
            }
        }

        // Observers are registered before the first reload so that its answers reach the lists.
        viewModel.subUnitListData.observe(this, {
            onUnitListChanged(it)
        })
        viewModel.unitIdentityListData.observe(this, {
            onUnitIdentityListChanged(it)
        })
        viewModel.identityListData.observe(this, {
            onUnitHeaderListChanged(it)
        })
        // Each observer hides this dialog when its answer arrives.
        showLoadingDialog()
        reloadCurrentLevel()
    }

    private fun onSearchClick(view: View) {
        val intent = Intent(this, FTContactSearchActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Writes the same header list and divider line as onUnitHeaderListChanged, so whichever answer
     * arrives last decides what the header shows.
     */
    private fun onUnitListChanged(list: List<UnitJson>) {
        hideLoadingDialog()
        if (list.isNotEmpty()) {
            binding.llLineContactHeader.show()
        } else {
            binding.llLineContactHeader.hide()
        }
        // A new adapter is built for every answer; the click handler captures this list, so an
        // adapter position indexes straight into it.
        val adapter = UnitAdapter(R.layout.list_header_contact2, list)
        binding.contactHeaderList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int ->
            onUnitHeaderClick(list, quickAdapter, v, position)
        }
    }

    private fun onUnitHeaderClick(list: List<UnitJson>, quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View?, position: Int) {
        val unit = list[position]
        val id = unit.id
        // For example, a unit with id "" and name "A" pushes the crumb ("-1", "A", orgLevel + 1).
        val key = if (TextUtils.isEmpty(id)) {
            defaultId
        } else {
            id
        }
        val name = unit.name
        breadcrumbBeans.add(ContactBreadcrumbBean(key, name, orgLevel + 1))
        // Loads the crumb just pushed and redraws the bar, which now ends at that unit.
        reloadCurrentLevel()
    }

    private fun onUnitIdentityListChanged(list: List<IdentityJson>) {
        hideLoadingDialog()
        if (list.isNotEmpty()) {
            binding.llLineContact.show()
        } else {
            binding.llLineContact.hide()
        }
        val adapter = IdentityAdapter(R.layout.list_item_contact2, list)
        binding.contactList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int ->
            onContactClick(list, quickAdapter, v, position)
        }
    }

    private fun onContactClick(list: List<IdentityJson>, quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View?, position: Int) {
        val identityJson = list[position]
        val intent = Intent(this, FTContactInfoActivity::class.java).apply {
            // Extras are added only when createArgs returns non-null; otherwise the details screen
            // starts without them.
            FTContactInfoActivity.createArgs(identityJson.person)?.let {
                putExtras(it)
            }
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun onUnitHeaderListChanged(list: List<IdentityJson>) {
        hideLoadingDialog()
        if (list.isNotEmpty()) {
            binding.llLineContactHeader.show()
        } else {
            binding.llLineContactHeader.hide()
        }
        // Each row stands for an identity, but a tap opens that identity's unit, not the person.
        val adapter = IdentityDepartAdapter(R.layout.list_header_contact2, list)
        binding.contactHeaderList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int ->
            onUnitClick(list, quickAdapter, v, position)
        }
    }

    private fun onUnitClick(list: List<IdentityJson>, quickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View?, position: Int) {
        val identity = list[position]
        val unitId = identity.unit
        // Same rule as for unit rows: an empty unit id becomes defaultId.
        val key = if (TextUtils.isEmpty(unitId)) {
            defaultId
        } else {
            unitId
        }
        val name = identity.unitName
        breadcrumbBeans.add(ContactBreadcrumbBean(key, name, orgLevel + 1))
        reloadCurrentLevel()
    }

    private fun loadDepartment(key: String, name: String, level: Int) {
        showLoadingDialog()
        // Set before the fetch, so taps made while this level is shown push crumbs at level + 1.
        orgLevel = level
        if (TextUtils.isEmpty(key)) {
            // The lower list is emptied here so the previous level's people do not stay on screen
            // while the root level is loaded.
            binding.contactList.adapter = IdentityAdapter(R.layout.list_item_contact2, arrayListOf<IdentityJson>())
            viewModel.fetchIdentityList()
        } else {
            viewModel.fetchChildrenWithParent(key)
        }
    }


    // keeps the breadcrumb bar scrolled to its last entry
    private val scrollRunnable = Runnable {
        scrollBreadcrumbToEnd()
    }

    private fun scrollBreadcrumbToEnd() {
        // Overflow of the bar past the scroll viewport: a bar 900 px wide in a 720 px viewport
        // scrolls to x = 180, and a bar that fits gives 0 or less and no scroll.
        val scrollLength = binding.breadcrumbBar.measuredWidth - binding.breadcrumbScroll.width
        if (scrollLength > 0) {
            binding.breadcrumbScroll.scrollTo(scrollLength, 0)
        }
    }

    private fun onBreadcrumbClick(view: TextView) {
        // The tag holds the crumb's key, set in refreshBreadcrumbs; the loop takes the first crumb
        // whose key is equal.
        val key =  view.tag as String
        var position = 0
        for ((index, bean) in breadcrumbBeans.withIndex()) {
            if (key == bean.key) {
                position = index
                // The index is passed as the level, which matches the crumb's stored level because
                // each push adds one.
                loadDepartment(bean.key, bean.name, index)
                break
            }
         }

        // drop every breadcrumb after the clicked one
        if (breadcrumbBeans.size > position + 1) {
            // Indices are collected from highest to lowest, so each removeAt leaves the indices
            // still waiting in removeArr pointing at the same crumbs. For example, with five
            // crumbs and position 1, it removes 4, then 3, then 2.
            var removeArr = arrayListOf<Int>()
            for (index in breadcrumbBeans.size - 1 downTo 0) {
                if (index > position) {
                    removeArr.add(index)
                }
            }
            for (removeIndex in removeArr) {
                breadcrumbBeans.removeAt(removeIndex)
            }
        }
        refreshBreadcrumbs()
    }

    private fun refreshBreadcrumbs() {
        // The bar is rebuilt from scratch, with one TextView per crumb and an arrow after each
        // crumb except the last.
        binding.breadcrumbBar.removeAllViews()
        for ((index, bean) in breadcrumbBeans.withIndex()) {
            val textView = TextView(this).apply {
                text = bean.name
                tag = bean.key
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = Typeface.DEFAULT_BOLD
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            if (index == breadcrumbBeans.size - 1) {
                // The last crumb is the level on screen. It gets the theme colour and no click
                // listener, and its name also becomes the toolbar title.
                textView.setTextColor(resources.getColor(R.color.ft_theme_color))
                binding.breadcrumbBar.addView(textView)
                getTitleView()?.let {
                    it.text = bean.name
                }
            } else {
                textView.setTextColor(resources.getColor(R.color.z_color_text_primary_dark))
                textView.setOnClickListener {
                    onBreadcrumbClick(it as TextView)
                }
                binding.breadcrumbBar.addView(textView)

                val image = ImageView(this)
                image.setImageResource(R.mipmap.icon_arrow_22dp)
                image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                binding.breadcrumbBar.addView(image)
            }
        }
        // Posted rather than called directly, so the bar's measured width includes the views just
        // added once layout has run.
        mHandler.post(scrollRunnable)
    }

    private fun reloadCurrentLevel() {
        // Reads the last crumb; the root crumb added at start keeps the list from being empty.
        val lastBreadcrumbBean = breadcrumbBeans[breadcrumbBeans.size - 1]
        loadDepartment(lastBreadcrumbBean.key, lastBreadcrumbBean.name, lastBreadcrumbBean.level)
        refreshBreadcrumbs()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks one level up while any crumb lies above the root and returns true to consume
        // the key; at the root, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && breadcrumbBeans.size > 1) {
            breadcrumbBeans.removeAt(breadcrumbBeans.size - 1)
            reloadCurrentLevel()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
