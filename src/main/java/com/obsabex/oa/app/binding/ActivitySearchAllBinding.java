/*
 * Binds the search-all layout. inflate builds R.layout.activity_search_all, and bind looks up six
 * views beneath a LinearLayout root: a FrameLayout, three LinearLayouts, a SmartRefreshLayout and
 * a RecyclerView. Every lookup must succeed before construction, and the first missing id in
 * lookup order is named in the thrown exception. All six looked-up views become fields, under the
 * same names as the constructor parameters.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class ActivitySearchAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameSearchHistoryList;

  @NonNull
  public final LinearLayout llSearchDeleteAllHistoryBtn;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final LinearLayout llSearchNoResult;

  /**
   * The SmartRefreshLayout found by id rlSearchResult.
   */
  @NonNull
  public final SmartRefreshLayout rlSearchResult;

  @NonNull
  public final RecyclerView rvSearchResult;

  private ActivitySearchAllBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameSearchHistoryList,
      @NonNull LinearLayout llSearchDeleteAllHistoryBtn, @NonNull LinearLayout llSearchHistory,
      @NonNull LinearLayout llSearchNoResult, @NonNull SmartRefreshLayout rlSearchResult,
      @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.frameSearchHistoryList = frameSearchHistoryList;
    this.llSearchDeleteAllHistoryBtn = llSearchDeleteAllHistoryBtn;
    this.llSearchHistory = llSearchHistory;
    this.llSearchNoResult = llSearchNoResult;
    this.rlSearchResult = rlSearchResult;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_search_all, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAllBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_search_history_list;
      FrameLayout frameSearchHistoryList = (FrameLayout) rootView.findViewById(id);
      if (frameSearchHistoryList == null) {
        break missingId;
      }

      id = R.id.ll_search_delete_all_history_btn;
      LinearLayout llSearchDeleteAllHistoryBtn = (LinearLayout) rootView.findViewById(id);
      if (llSearchDeleteAllHistoryBtn == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout llSearchHistory = (LinearLayout) rootView.findViewById(id);
      if (llSearchHistory == null) {
        break missingId;
      }

      // The last three ids are camelCase, unlike the snake_case ones before them. A lookup must
      // use the id exactly as declared, so llSearchNoResult and ll_search_no_result would be
      // different ids.
      id = R.id.llSearchNoResult;
      LinearLayout llSearchNoResult = (LinearLayout) rootView.findViewById(id);
      if (llSearchNoResult == null) {
        break missingId;
      }

      id = R.id.rlSearchResult;
      SmartRefreshLayout rlSearchResult = (SmartRefreshLayout) rootView.findViewById(id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = (RecyclerView) rootView.findViewById(id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // Arguments arrive in lookup order. The constructor's parameter order must match, because
      // same-typed arguments such as the three LinearLayouts can be swapped without a compile
      // error.
      return new ActivitySearchAllBinding((LinearLayout) rootView, frameSearchHistoryList,
          llSearchDeleteAllHistoryBtn, llSearchHistory, llSearchNoResult, rlSearchResult,
          rvSearchResult);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
