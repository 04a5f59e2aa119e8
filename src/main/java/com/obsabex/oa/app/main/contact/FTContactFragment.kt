/*
 * Shows the contacts tab. It first asks the view model for organization permission. Only when
 * contacts are not hidden does it fetch the person list and fill a pinyin-sorted list, topped by a
 * header of department, organization and collect rows. The list, its item and scroll listeners and
 * the pinyin side bar all share one sorted copy of the persons, and each list position is that
 * copy's index plus one because of the header. Search is reached either through the in-list search
 * bar or a toolbar icon; switchToLandscape and switchToPortrait swap between them, using the
 * contactsHidden flag stored by the permission observer.
 */
package com.obsabex.oa.app.main.contact

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.RelativeLayout
import com.obsabex.base.bean.ToolbarOptions
import com.obsabex.base.util.view.gone
import com.obsabex.base.util.view.visible
import com.obsabex.oa.app.base.BaseFTViewBindFragment
import com.obsabex.oa.app.binding.FragmentContactBinding
import com.obsabex.oa.app.main.contact.collect.FTContactCollectActivity
import com.obsabex.oa.app.main.contact.depart.FTContactDepartActivity
import com.obsabex.oa.app.main.contact.info.FTContactInfoActivity
import com.obsabex.oa.app.main.contact.organization.ContactSelectionManager
import com.obsabex.oa.app.main.contact.organization.FTContactOrganizationActivity
import com.obsabex.oa.app.main.contact.search.FTContactSearchActivity
import com.obsabex.oa.app.pinyin.PinyinContactAdapter
import com.obsabex.oa.app.pinyin.PinyinSideBar
import com.obsabex.oa.app.utils.LogUtils
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.ConfigKeys

/**
 * 通讯录fragment
 */
class FTContactFragment : BaseFTViewBindFragment<FTContactsViewModel, FragmentContactBinding>(FTContactsViewModel::class.java, FragmentContactBinding::inflate), PinyinSideBar.OnPinyinSideBarListener,
  View.OnClickListener {

  /**
   * Set only by the permission observer and read by updateEmptyView and resetListView, so until
   * the permission result arrives both of those treat contacts as visible.
   */
  private var contactsHidden = false
  /**
   * When true, the permission observer puts search on the toolbar icon instead of the in-list bar;
   * initData sets it from hasNotch before either observer can run.
   */
  private var showSearchIcon = false

  /**
   * Observers are registered before fetchOrganizationPermission at the end, which starts the
   * chain: permission result first, then the person list.
   */
  override fun initData() {
    if (hostActivity != null) {
      setShowSearchIcon(hasNotch(hostActivity))
    }

    // The search bar listener, side bar listener, header and adapter are all wired here, so none
    // of them exist until a person list arrives.
    viewModel.personListLiveData().observe(this) { persons ->
      binding.rlContactSearch.setOnClickListener(this)
      binding.pinyinSideBar.setOnPinyinSideBar(this)
      val inflater = LayoutInflater.from(hostActivity)
      val header = inflater.inflate(R.layout.list_header_contact, null)
      header.findViewById<RelativeLayout>(R.id.rl_contact_depart)?.setOnClickListener(this)
      if (!ContactSelectionManager.instance.isOrganizationHidden()) {
        header.findViewById<RelativeLayout>(R.id.rl_contact_org)?.visible()
        header.findViewById<RelativeLayout>(R.id.rl_contact_org)?.setOnClickListener(this)
      } else {
        header.findViewById<RelativeLayout>(R.id.rl_contact_org)?.gone()
      }
      header.findViewById<RelativeLayout>(R.id.rl_contact_collect)?.setOnClickListener(this)
      // Not selectable: only its three rows take clicks, so no item click reaches position 0.
      binding.contactList.addHeaderView(header, null, false)
      Log.e("AAA", "长度：" + persons.size)
      // The adapter, side bar and both listeners index this sorted copy; for example, keys "b" and
      // "a" give [a, b], so list position 1 is "a".
      val sortedPersons = persons.sortedBy { it.sortKey }
      val sortedAdapter = PinyinContactAdapter(hostActivity, sortedPersons)
      binding.pinyinSideBar.setSectionIndexer(sortedAdapter)
      // list positions are shifted by one because of the header view
      binding.contactList.setOnItemClickListener { parent, view, position, id ->
        hostActivity?.let {
          // For example, tapping list position 3 opens sortedPersons[2]. When createArgs returns
          // null, the activity starts with no extras.
          val args = FTContactInfoActivity.createArgs(sortedPersons[position - 1].id)
          val intent = Intent(it, FTContactInfoActivity::class.java)
          args?.let {
            intent.putExtras(args)
          }
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      binding.contactList.adapter = sortedAdapter
      binding.contactList.setOnScrollListener(object : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
          // Position 0 is the header, so the side bar marks '#' while the header is the first
          // visible row.
          if (firstVisibleItem == 0) {
            binding.pinyinSideBar.setCurrentSelectedChar('#')
            return
          }
          // For example, firstVisibleItem 5 maps to sortedPersons[4], and the side bar highlights
          // the first character of that person's alphabet section.
          val person = sortedPersons[firstVisibleItem - 1]
          val currentAlphabet: String = sortedAdapter.getAlphabet(person.sortKey)
          binding.pinyinSideBar.setCurrentSelectedChar(currentAlphabet.first())

        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }
      })
    }
    viewModel.organizationPermissionLiveData().observe(this) {
      // When the current person may not see the contacts, the empty view replaces the search bar,
      // the toolbar icon and the list.
      contactsHidden = ContactSelectionManager.instance.isContactHidden()
      if (contactsHidden) {
        binding.llContactEmpty.visible()
        rightLayout?.gone()
        binding.rlContactSearch.gone()
        binding.rlContactList.gone()
      } else {
        binding.llContactEmpty.gone()
        // Only this branch sets up the toolbar search icon; when showSearchIcon is false, the
        // toolbar layout is left as it was.
        if (showSearchIcon) {
          rightLayout?.visible()
          rightIconView?.setImageResource(R.mipmap.icon_search)
          rightIconView?.setOnClickListener {
            hostActivity?.let {
              val intent = Intent(it, FTContactSearchActivity::class.java)
              it.startActivity(intent)
              it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
          }
        } else {
          binding.rlContactSearch.visible()
        }
        binding.rlContactList.visible()
        // The person list is requested only here, so when contacts are hidden the list is never
        // filled.
        viewModel.fetchPersonList(ConfigKeys.personListKey())
      }
    }
    viewModel.fetchOrganizationPermission()
  }

  fun setShowSearchIcon(show: Boolean) {
    this.showSearchIcon = show
  }

  override fun onToolbarOptionsReady(toolbarOptions: ToolbarOptions?) {
    super.onToolbarOptionsReady(toolbarOptions)
    toolbarOptions?.titleString = "通讯录"
  }

  override fun onPositionSelected(position: Int) {
    LogUtils.log("contact position : $position")
    // The side bar position is shifted by one to skip the header row.
    binding.contactList.setSelection(position + 1)
  }

  override fun onLetterUp(letter: Char) {
    LogUtils.log("onPinyinSideBarUp char : $letter")
    if (letter == '#') {
      // Releasing on '#' scrolls back to the header at list row 0.
      binding.contactList.setSelection(0)
    }
  }

  override fun onLetterDown(letter: Char) {
  }

  /**
   * Landscape: search moves to the toolbar icon.
   */
  fun switchToLandscape() = updateEmptyView()

  /**
   * Portrait: search goes back to the in-list search bar.
   */
  fun switchToPortrait() = resetListView()

  /**
   * Same as the observer's visible branch with showSearchIcon true, but it always uses the toolbar
   * icon and hides the search bar, whatever showSearchIcon holds.
   */
  fun updateEmptyView() {
    if (contactsHidden) {
      binding.llContactEmpty.visible()
      rightLayout?.gone()
      binding.rlContactSearch.gone()
      binding.rlContactList.gone()
    } else {
      binding.llContactEmpty.gone()
      rightLayout?.visible()
      rightIconView?.setImageResource(R.mipmap.icon_search)
      rightIconView?.setOnClickListener {
        hostActivity?.let {
          val intent = Intent(it, FTContactSearchActivity::class.java)
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      binding.rlContactSearch.gone()
      binding.rlContactList.visible()
    }
  }

  /**
   * The reverse of updateEmptyView: the toolbar layout is hidden and the in-list search bar is
   * shown again, unless contacts are hidden.
   */
  fun resetListView() {
    if (contactsHidden) {
      binding.llContactEmpty.visible()
      rightLayout?.gone()
      binding.rlContactSearch.gone()
      binding.rlContactList.gone()
    } else {
      binding.llContactEmpty.gone()
      rightLayout?.gone()
      binding.rlContactSearch.visible()
      binding.rlContactList.visible()
    }
  }

  /**
   * Every handled id opens an activity with the same slide animation; views with other ids or a
   * null view do nothing. The search bar reaches this through the listener set in the person-list
   * observer.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.rl_contact_depart -> {
        LogUtils.log("rl_contact_depart")
        hostActivity?.let {
          val intent = Intent(it, FTContactDepartActivity::class.java)
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      R.id.rl_contact_org -> {
        LogUtils.log("rl_contact_org")
        hostActivity?.let {
          val intent = Intent(it, FTContactOrganizationActivity::class.java)
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      R.id.rl_contact_collect -> {
        LogUtils.log("rl_contact_collect")
        hostActivity?.let {
          val intent = Intent(it, FTContactCollectActivity::class.java)
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      R.id.rl_contact_search -> {
        hostActivity?.let {
          val intent = Intent(it, FTContactSearchActivity::class.java)
          it.startActivity(intent)
          it.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
    }
  }
}
