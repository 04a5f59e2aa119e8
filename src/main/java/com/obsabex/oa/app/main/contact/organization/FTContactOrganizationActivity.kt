/*
 * Lets the user walk an organization tree one level at a time behind a breadcrumb trail. Startup
 * asks the view model for the top units, and the first one becomes the first crumb. Every push or
 * pop on breadcrumbBeans is followed by reloadCurrentLevel, which loads the children of the last
 * crumb and redraws the trail. Two observers rebuild the child-unit and identity lists on each
 * emission. Tapping a unit pushes a crumb, tapping an identity opens the person's details, tapping
 * an earlier crumb cuts the trail back to it, and Back pops one crumb until only the top remains.
 */
package com.obsabex.oa.app.main.contact.organization

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.hide
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.adapter.IdentityAdapter
import com.obsabex.oa.app.adapter.UnitAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityContactOrganizationBinding
import com.obsabex.oa.app.main.contact.depart.FTContactDepartActivity
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import com.obsabex.oa.app.model.bo.ContactBreadcrumbBean
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

class FTContactOrganizationActivity :
    BaseFTViewBindActivity<FTContactOrganizationViewModel, ActivityContactOrganizationBinding>(
        FTContactOrganizationViewModel::class.java, ActivityContactOrganizationBinding::inflate
    ) {

    companion object {
        /**
         * Key given to the top crumb when the top unit has no distinguished name.
         */
        val rootId = "-1"
    }

    /**
     * Level of the last unit load, set by loadUnit; a tapped child unit gets a crumb level one
     * above it.
     */
    var orgLevel: Int = 0

    /**
     * Ordered path from the top unit to the one on screen; the last element is always the current
     * level, and the list is non-empty once the top unit has loaded.
     */
    val breadcrumbBeans = ArrayList<ContactBreadcrumbBean>()
    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper
     * after the current layout pass.
     */
    val mHandler = Handler()

    override fun initToolbarOptions(options: ToolbarOptions?) {
        super.initToolbarOptions(options)
        options?.titleString = "组织架构"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        getRightLayout()?.show()
        getRightImageView1()?.setImageResource(R.mipmap.icon_search)
        getRightImageView1()?.setOnClickListener {
            startActivity(Intent(this, FTContactSearchActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        getRightImageView2()?.hide()
        // One divider instance decorates both lists.
        val divider = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.contact_list_divider)?.let { divider.setDrawable(it) }
        val llm1 = LinearLayoutManager(this)
        llm1.orientation = LinearLayoutManager.VERTICAL
        binding.rvUnitHeader.layoutManager = llm1
        binding.rvUnitHeader.addItemDecoration(divider)
        val llm2 = LinearLayoutManager(this)
        llm2.orientation = LinearLayoutManager.VERTICAL
        binding.rvContact.layoutManager = llm2
        binding.rvContact.addItemDecoration(divider)

        // Each emission replaces the adapter, and the header line shows only when there are child
        // units; either list hides the loading dialog shown by loadUnit.
        viewModel.unitList().observe(this, { list ->
            hideLoadingDialog()
            if (list.isNotEmpty()) {
                binding.llLineContactHeader.show()
            } else {
                binding.llLineContactHeader.hide()
            }
            val adapter = UnitAdapter(R.layout.list_header_contact2, list)
            binding.rvUnitHeader.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val item = list[position]
                // Units without an id fall back to FTContactDepartActivity's default id, not this
                // class's root key.
                val key = if (TextUtils.isEmpty(item.id)) {
                    FTContactDepartActivity.defaultId
                } else {
                    item.id
                }
                // The new crumb sits one level deeper than the loaded one: with orgLevel 0, the
                // tapped unit's crumb gets level 1.
                breadcrumbBeans.add(ContactBreadcrumbBean(key, item.name, orgLevel + 1))
                reloadCurrentLevel()
            }
        })
        viewModel.identityList().observe(this, { list ->
            hideLoadingDialog()
            if (list.isNotEmpty()) {
                binding.llLineContact.show()
            } else {
                binding.llLineContact.hide()
            }
            val adapter = IdentityAdapter(R.layout.list_item_contact2, list)
            binding.rvContact.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val item = list[position]
                // createArgs may return null, in which case the details screen starts with no
                // extras.
                val bundle = FTContactInfoActivity.createArgs(item.person)
                val intent = Intent(this, FTContactInfoActivity::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        })
        viewModel.topUnitList().observe(this, { units ->
            hideLoadingDialog()
            // Only the first top unit seeds the trail.
            units.get(0).let { item ->
                val key = if (TextUtils.isEmpty(item.distinguishedName)) {
                    rootId
                } else {
                    item.distinguishedName
                }
                // At startup orgLevel is still 0, so the top crumb gets level 0.
                breadcrumbBeans.add(ContactBreadcrumbBean(key, item.name, orgLevel))
                reloadCurrentLevel()

            }

        })
        // This dialog is hidden by whichever of the three observers fires first.
        showLoadingDialog()
        viewModel.loadTopUnit()

    }

    /**
     * Records the level before requesting, so unit taps in the next emission build on it.
     */
    private fun loadUnit(key: String, name: String, level: Int) {
        showLoadingDialog()
        this.orgLevel = level
        viewModel.loadUnitChildren(key)

    }

    private fun onBreadcrumbClicked(view: TextView) {
        // The tag holds the crumb key, set in refreshBreadcrumb.
        val key = view.tag as String
        var position = 0
        // The first crumb whose key matches wins, and its index, not its stored level, is passed
        // to loadUnit. For the trail [A, B, C], tapping B loads B at level 1.
        select@ for ((i, item) in breadcrumbBeans.withIndex()) {
            if (key == item.key) {
                position = i
                loadUnit(item.key, item.name, i)
                break@select
            }
        }
        // drop every crumb after the clicked one, removing from the end
        if (breadcrumbBeans.size > position + 1) {
            // Indexes run from high to low so each removal leaves the lower ones in place. With
            // size 4 and position 1, index 3 is removed, then index 2.
            for (index in (breadcrumbBeans.size - 1).downTo(0).filter { it > position }) {
                breadcrumbBeans.removeAt(index)
            }
        }
        refreshBreadcrumb()
    }

    private fun refreshBreadcrumb() {
        // The whole trail is rebuilt from breadcrumbBeans each time, so views never drift from the
        // list.
        binding.llBreadcrumb.removeAllViews()
        for ((i, item) in breadcrumbBeans.withIndex()) {
            val textView = TextView(this)
            textView.text = item.name
            textView.tag = item.key
            textView.textSize = 14f
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The last crumb is highlighted, has no click listener and sets the toolbar title;
            // earlier crumbs are clickable and followed by an arrow.
            if (i == breadcrumbBeans.size - 1) {
                textView.setTextColor(resources.getColor(R.color.ft_theme_color))
                binding.llBreadcrumb.addView(textView)
                getTitleView()?.text = item.name
            } else {
                textView.setTextColor(resources.getColor(R.color.z_color_text_primary_dark))
                textView.setOnClickListener { this.onBreadcrumbClicked(it as TextView) }
                binding.llBreadcrumb.addView(textView)
                val ivMore = ImageView(this)
                ivMore.setImageResource(R.mipmap.icon_arrow_22dp)
                ivMore.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                binding.llBreadcrumb.addView(ivMore)

            }

        }
        // Posted so the scroll runs after the new views have been measured.
        mHandler.post(scrollToEndRunnable)

    }

    private fun reloadCurrentLevel() {
        // Requires a non-empty trail; it reloads and redraws the last crumb.
        breadcrumbBeans[breadcrumbBeans.size - 1].apply {
            loadUnit(key, name, level)
            refreshBreadcrumb()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back pops a crumb only while more than one remains; with just the top crumb, default
        // Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && breadcrumbBeans.size > 1) {
            breadcrumbBeans.removeAt(breadcrumbBeans.size - 1)
            reloadCurrentLevel()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private val scrollToEndRunnable = Runnable {
        // The overflow of the crumbs beyond the visible width: with 900 px of crumbs in a 600 px
        // view, dx is 300 and the last crumb scrolls into view. When dx is 0 or less everything
        // fits and nothing scrolls.
        val dx = binding.llBreadcrumb.measuredWidth - binding.hsvBreadcrumb.width
        if (dx > 0) {
            binding.hsvBreadcrumb.scrollTo(dx, 0)
        }

    }

}
