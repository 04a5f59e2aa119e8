/*
 * Shows the current user's frequent contacts in a vertical list, with a search button and a way to
 * open each contact's detail screen. Setup styles the toolbar and list, observes the view model's
 * person list, then starts the first load. Each emitted list gets a fresh adapter with its own
 * click handler. When the detail screen returns OK with the refresh flag set to true, the list is
 * loaded again.
 */
package com.obsabex.oa.app.main.contact.collect

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.hide
import com.obsabex.base.util.view.show
import com.obsabex.oa.app.adapter.UsuallyPersonAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ActivityContactCollectionBinding
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import com.obsabex.oa.app.utils.LogUtils
import com.obsabex.oa.app.widgets.DividerItemDecoration

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R

class FTContactCollectActivity : BaseFTViewBindActivity<FTContactCollectViewModel, ActivityContactCollectionBinding>(
    FTContactCollectViewModel::class.java, ActivityContactCollectionBinding::inflate
) {

    override fun initToolbarOptions(toolbar: ToolbarOptions?) {
        super.initToolbarOptions(toolbar)
        toolbar?.titleString = "常用联系人"
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        getRightLayout()?.hide()
        getRightImageView1()?.setImageResource(R.mipmap.icon_search)
        getRightImageView1()?.setOnClickListener {
            startActivity(Intent(this, FTContactSearchActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        getRightImageView2()?.show()
        val dividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.contact_list_divider)
        // The custom divider replaces the decoration's drawable only when the resource resolves;
        // otherwise the decoration keeps its own.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable)
        }
        binding.contactList.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        binding.contactList.addItemDecoration(dividerItemDecoration)
        viewModel.personList.observe(this) { persons ->
            hideLoadingDialog()
            val adapter = UsuallyPersonAdapter(R.layout.list_item_contact2, persons)
            binding.contactList.adapter = adapter
            // An empty list, including the empty list the view model posts when loading fails,
            // shows the empty-collection layout.
            adapter.setEmptyView(R.layout.empty_collect)
            // position indexes persons, the list captured for this adapter; a later reload replaces
            // both together.
            adapter.setOnItemClickListener { _, _, position: Int ->
                val usuallyPerson = persons[position]
                val person = usuallyPerson.person
                val extras = FTContactInfoActivity.createArgs(person, true)
                val intent = Intent(this, FTContactInfoActivity::class.java)
                // If createArgs returns null, the detail screen still opens, but with no extras.
                if (extras != null) {
                    intent.putExtras(extras)
                }
                // This request code is how onActivityResult recognises the return from the detail
                // screen.
                startActivityForResult(intent, CONTACT_INFO_REQUEST_CODE)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        viewModel.loadPersons()
    }

    companion object {
        private const val CONTACT_INFO_REQUEST_CODE = 200
        /**
         * Boolean extra key that the detail screen sets to ask this list to reload;
         * getCollectResultKey exposes it outside the class.
         */
        private const val CONTACT_INFO_REQUEST_REFRESH = "CONTACT_INFO_REQUEST_REFRESH"
        fun getCollectResultKey() = CONTACT_INFO_REQUEST_REFRESH
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Other results, such as RESULT_CANCELED from a back press, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CONTACT_INFO_REQUEST_CODE) {
            // A null intent gives null here, which is treated the same as false.
            val result = intent?.getBooleanExtra(CONTACT_INFO_REQUEST_REFRESH, false)
            LogUtils.info("onActivityResult:$result")
            if (result == true) {
                viewModel.loadPersons() //需刷新页面
            }
        }
    }
}
