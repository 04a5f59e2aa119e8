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
import com.obsabex.base.utils.view.ViewUtils
import com.obsabex.oa.app.adapter.PersonAdapter
import com.obsabex.oa.app.base.BaseFTViewBindActivity
import com.obsabex.oa.app.databinding.ActivityContactSearchBinding
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.widgets.DividerItemDecoration
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.main.person.PersonJson

/**
 * 搜索
 */
class FTContactSearchActivity : BaseFTViewBindActivity<FTContactSearchViewModel, ActivityContactSearchBinding>(
    FTContactSearchViewModel::class.java,{layoutInflater -> ActivityContactSearchBinding.inflate(layoutInflater)}
){
    // Only ever changed in place with clear/addAll, each followed by notifyDataSetChanged.
    val list: ArrayList<PersonJson> = ArrayList()

    lateinit var adapter: PersonAdapter

    override fun setupToolbar(toolbarOptions: ToolbarOptions?) {
        super.setupToolbar(toolbarOptions)
        // The back arrow stays hidden; the right-hand 取消 text set below closes the screen instead.
        toolbarOptions?.isShowBack = false
    }

    override fun afterSetContentView(savedInstanceState: Bundle?) {
        val divider = DividerItemDecoration(this, RecyclerView.VERTICAL)
        ContextCompat.d(this, R.drawable.contact_list_divider)?.let {
            divider.setDrawable(it)
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.contactSearchList.layoutManager = layoutManager
        binding.contactSearchList.addItemDecoration(divider)
        adapter = PersonAdapter(R.layout.list_item_contact2, list)
        binding.contactSearchList.adapter = adapter
        adapter.O { _, _, position ->
            val person = list[position]
            val args = FTContactInfoActivity.createArgs(person.distinguishedName)
            val intent = Intent(this, FTContactInfoActivity::class.java)
            // createArgs can return null; the info screen is then started with no extras.
            if (args != null) {
                intent.putExtras(args)
            }
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        searchContainer()?.setBackgroundResource(R.drawable.shape_search_bg)
        searchInputLayout()?.let {
            ViewUtils.visible(it)
        }
        searchEditText()?.hint = "请输入姓名、拼音"
        runOnUiThread {
            val p = searchInputLayout()?.layoutParams as ViewGroup.MarginLayoutParams
            // getDimension gives pixels as a float; toInt drops any fraction.
            p.marginStart = resources.getDimension(R.dimen.dp_10).toInt()
            searchInputLayout()?.layoutParams = p
        }
        mViewModel.personListLiveData().observe(this, {
            // Each result replaces the whole list rather than appending to it.
            list.clear()
            list.addAll(it)
            adapter.notifyDataSetChanged()
        })
        searchEditText()?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // An empty box clears the results locally and sends no request.
                if (TextUtils.isEmpty(text)) {
                    list.clear()
                    adapter.notifyDataSetChanged()
                }else{
                    // Every edit that leaves text starts a new search request.
                    mViewModel.searchPersonWithKey(text)
                }
            }

        })
        rightTextView()?.let {
            ViewUtils.visible(it)
        }
        rightTextView()?.text = "取消"
        rightTextView()?.setTextColor(ContextCompat.b(this, R.color.white))
        rightTextView()?.setOnClickListener {
            finish()
        }
    }

}
