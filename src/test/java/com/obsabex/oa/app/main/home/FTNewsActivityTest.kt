/*
 * Robolectric tests for the news screen: a TabLayout over a ViewPager of news fragments, one per
 * category. page() finds the current tab's fragment view through the pager's FragmentTitleAdapter,
 * and list and refresh are looked up inside it on every call, so they follow a tab switch. Loading
 * is paged: the first page has 15 rows, load more appends rows, and refresh drops back to the
 * first page.
 */
package com.obsabex.oa.app.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsabex.oa.app.AppTestSupport.waitUntil
import com.obsabex.oa.app.adapter.FragmentTitleAdapter
import com.obsabex.oa.app.main.home.HomeTestSupport.logIn
import com.obsabex.oa.app.main.home.HomeTestSupport.loseSession
import com.obsabex.oa.app.main.home.HomeTestSupport.open
import com.obsabex.oa.app.main.home.HomeTestSupport.row
import com.obsabex.oa.app.main.home.HomeTestSupport.settle
import com.obsabex.oa.app.main.home.HomeTestSupport.started
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForRows
import com.obsabex.oa.app.main.home.HomeTestSupport.waitForToast
import com.obsabex.oa.app.main.home.news.FTNewsActivity
import com.obsabex.oa.app.webview.cms.CMSWebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.zoneland.x.bpm.mobile.v1.mhbaoa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FTNewsActivityTest {

    private lateinit var activity: FTNewsActivity

    /** The page (news fragment) of the tab chosen. */
    private fun page(): View {
        val pager = activity.requireViewById<ViewPager>(R.id.content_fragmentView_id)
        var page: View? = null
        waitUntil {
            settle()
            // A fragment's view stays null until it has been created, so this polls with settle
            // until the current item's fragment has one.
            page = (pager.adapter as FragmentTitleAdapter).getItem(pager.currentItem).view
            page != null
        }
        return page!!
    }

    private fun list() = page().requireViewById<RecyclerView>(R.id.rv_news)

    private fun refresh() = page().requireViewById<SmartRefreshLayout>(R.id.rl_news)

    /**
     * Binds and reads every adapter row through row(), in list order.
     */
    private fun titles() = (0 until (list().adapter!!.itemCount)).map {
        row(list(), it).requireViewById<TextView>(R.id.tv_news_title).text.toString()
    }

    @Test
    fun tabsShowTheirDocumentsPagedWithRefreshAndLoadMore() {
        logIn("p-zhangsan")
        activity = open(FTNewsActivity::class.java)
        val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("集团要闻", "通知公告"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The first tab's first page holds 15 documents.
        waitForRows(list(), 15)
        assertEquals("集团召开2024年度工作会议", titles()[0])
        assertEquals("公司新闻", row(list(), 0).requireViewById<TextView>(R.id.tv_news_type).text)

        refresh().autoLoadMore()
        // Load more appends 3 rows, 15 + 3 = 18, so index 17 is the last document.
        waitForRows(list(), 18)
        assertEquals("集团表彰年度先进集体和个人", titles()[17])

        refresh().autoRefresh()
        // A refresh replaces the list with the first page and does not append to it.
        waitForRows(list(), 15)

        tabs.getTabAt(1)!!.select()
        // The second tab is a separate page with its own 3 documents.
        waitForRows(list(), 3)
        assertEquals(listOf("关于规范费用报销流程的通知", "关于端午节放假安排的通知", "关于开展信息安全培训的通知"), titles())
    }

    @Test
    fun aDocumentOpensInTheDocumentView() {
        logIn("p-zhangsan")
        activity = open(FTNewsActivity::class.java)
        waitForRows(list(), 15)
        // Row index 2 is doc-news-03, the document CMSWebViewActivityTest loads.
        row(list(), 2).performClick()
        val intent = started(activity)!!
        assertEquals(CMSWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("doc-news-03", intent.getStringExtra(CMSWebViewActivity.DOCUMENT_ID_KEY))
        assertEquals("新一代办公平台正式上线", intent.getStringExtra(CMSWebViewActivity.DOCUMENT_TITLE_KEY))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndAnEmptyList() {
        loseSession()
        activity = open(FTNewsActivity::class.java)
        waitForToast("未登录或登录已过期")
        waitUntil { settle(); list().adapter!!.itemCount == 1 } // the empty view
        // the refresh is over: a pull loads again
        logIn("p-zhangsan")
        // Issued after logging in again, so this reload succeeds.
        refresh().autoRefresh()
        waitForRows(list(), 15)
    }
}
