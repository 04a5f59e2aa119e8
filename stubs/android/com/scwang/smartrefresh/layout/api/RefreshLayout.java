// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (the 1.x
// library is served by no registry here): what the app's screens call on their refresh layouts.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more by itself when the content is scrolled to its end (on by default). */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Allow pulling up to load more when the content does not fill the layout (on by default). */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Also switches load-more on, unless setEnableLoadMore was called. */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    /** Starts a refresh as a pull would: true when it started. */
    boolean autoRefresh();

    /** Starts a load-more as a pull-up would: true when it started. */
    boolean autoLoadMore();
}
