/*
 * Provides a person search screen. Text typed into the toolbar's search box is sent to
 * FTContactSearchViewModel, and its filtered results come back through LiveData, which replaces
 * the contents of list and refreshes the adapter. Clearing the box empties the results on the
 * screen without sending a request. Tapping a row opens FTContactInfoActivity for that person's
 * distinguishedName, and the right toolbar text ("取消") closes the screen.
 */
package com.obsabex.oa.app.main.contact.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.ViewUtils
import com.obsabex.oa.app.adapter.PersonAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.binding.ContactSearchBinding
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson

/**
 * 搜索
 */
class FTContactSearchActivity : BaseFTViewBindActivity<FTContactSearchViewModel, ContactSearchBinding>(
    FTContactSearchViewModel::class.java,{layoutInflater -> ContactSearchBinding.inflate(layoutInflater)}
){
    // Backing list passed to the adapter. The observer and the empty-text branch change it in
    // place, and the click handler reads it by position.
    val list: ArrayList<PersonJson> = ArrayList()

    // Assigned in afterSetContentView; touching it before that call throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: PersonAdapter

    override fun initToolbarOptions(toolbarOptions: ToolbarOptions?) {
        super.initToolbarOptions(toolbarOptions)
        // Hides the back arrow, so the only way out set up on this screen is the "取消" text on the
        // right.
        toolbarOptions?.isShowBack = false
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val divider = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.contact_list_divider)?.let {
            divider.setDrawable(it)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.contactSearchList.layoutManager = layoutManager
        binding.contactSearchList.addItemDecoration(divider)
        adapter = PersonAdapter(R.layout.list_item_contact2, list)
        binding.contactSearchList.adapter = adapter
        // The position indexes list directly, so list has to match the rows shown. That is why
        // every update clears and refills it before calling notifyDataSetChanged.
        adapter.setOnItemClickListener { _, _, position ->
            val person = list[position]
            val args = FTContactInfoActivity.createArgs(person.distinguishedName)
            val intent = Intent(this, FTContactInfoActivity::class.java)
            // createArgs may return null, in which case the info screen starts with no extras.
            if (args != null) {
                intent.putExtras(args)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        getSearchLayout()?.setBackgroundResource(R.drawable.shape_search_bg)
        getSearchLayout()?.let {
            ViewUtils.visible(it)
        }
        getSearchEdit()?.hint = "请输入姓名、拼音"
        runOnUiThread {
            val params = getSearchLayout()?.layoutParams as ViewGroup.MarginLayoutParams
            // Converts the 10dp dimension to pixels and truncates the result to an Int.
            params.marginStart = resources.getDimension(R.dimen.dp_10).toInt()
            getSearchLayout()?.layoutParams = params
        }
        // Each delivery replaces the whole list, including the empty list that the view model
        // posts when a search fails.
        viewModel.personListLiveData().observe(this, {
            list.clear()
            list.addAll(it)
            adapter.notifyDataSetChanged()
        })
        getSearchEdit()?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // An empty box clears the results locally and skips the network call.
                if (TextUtils.isEmpty(text)) {
                    list.clear()
                    adapter.notifyDataSetChanged()
                }else{
                    // Each edit that leaves non-empty text starts a new search, and results are
                    // applied in the order they arrive.
                    viewModel.searchPersonWithKey(text)
                }
            }

        })
        getRightTextView()?.let {
            ViewUtils.visible(it)
        }
        getRightTextView()?.text = "取消"
        getRightTextView()?.setTextColor(ContextCompat.getColor(this, R.color.white))
        getRightTextView()?.setOnClickListener {
            finish()
        }
    }

}
