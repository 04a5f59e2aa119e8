/*
 * Turns the fragment_bench layout into a holder of typed view references. inflate builds the view
 * tree and passes its root to bind. bind looks up every required child by id in a fixed order. It
 * stops at the first child that is absent and throws with that id's resource name; otherwise it
 * hands all the found views to the private constructor. Only part of what bind finds is kept in
 * fields: the list, refresh layout, tab layout, filter and top-row containers, the empty-state
 * layout and the two badge texts. The root LinearLayout is stored twice, as the private root and
 * as rootContent.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class BenchFragmentBinding implements ViewBinding {
  /**
   * This is the same LinearLayout object as rootContent, because bind passes the root view for
   * both arguments; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llProcessEmpty;

  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final ListView lvProcess;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from the constructor parameter rlFilter, which bind takes from id rl_bench_filter.
   */
  @NonNull
  public final RelativeLayout rlBenchFilter;

  @NonNull
  public final RelativeLayout rlTopAll;

  @NonNull
  public final RelativeLayout rlTopRead;

  @NonNull
  public final RelativeLayout rlTopReadCompleted;

  @NonNull
  public final RelativeLayout rlTopTask;

  @NonNull
  public final RelativeLayout rlTopTaskCompleted;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * tvBenchBadgeRead and tvBenchBadgeTask come from ids tv_bench_badge_read and
   * tv_bench_badge_task, and arrive as the parameters tvBadgeRead and tvBadgeTask.
   */
  @NonNull
  public final TextView tvBenchBadgeRead;

  @NonNull
  public final TextView tvBenchBadgeTask;

  /**
   * Arguments match by position and many share a type, so this order must stay in step with the
   * call in bind. Swapping two RelativeLayout or TextView arguments still compiles but stores the
   * wrong views. The five ImageViews and the five tvBenchTop TextViews are accepted and then
   * dropped, so no field exposes them, yet bind still fails when any of them is missing.
   */
  private BenchFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBenchTopAll,
      @NonNull ImageView ivBenchTopRead, @NonNull ImageView ivBenchTopReadCompleted,
      @NonNull ImageView ivBenchTopTask, @NonNull ImageView ivBenchTopTaskCompleted,
      @NonNull LinearLayout llProcessEmpty, @NonNull LinearLayout rootContent,
      @NonNull ListView lvProcess, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlFilter, @NonNull RelativeLayout rlTopAll,
      @NonNull RelativeLayout rlTopRead, @NonNull RelativeLayout rlTopReadCompleted,
      @NonNull RelativeLayout rlTopTask, @NonNull RelativeLayout rlTopTaskCompleted,
      @NonNull TabLayout tabLayout, @NonNull TextView tvBadgeRead, @NonNull TextView tvBadgeTask,
      @NonNull TextView tvBenchTopAll, @NonNull TextView tvBenchTopRead,
      @NonNull TextView tvBenchTopReadCompleted, @NonNull TextView tvBenchTopTask,
      @NonNull TextView tvBenchTopTaskCompleted) {
    this.rootView = rootView;
    this.llProcessEmpty = llProcessEmpty;
    this.rootContent = rootContent;
    this.lvProcess = lvProcess;
    this.refreshLayout = refreshLayout;
    this.rlBenchFilter = rlFilter;
    this.rlTopAll = rlTopAll;
    this.rlTopRead = rlTopRead;
    this.rlTopReadCompleted = rlTopReadCompleted;
    this.rlTopTask = rlTopTask;
    this.rlTopTaskCompleted = rlTopTaskCompleted;
    this.tabLayout = tabLayout;
    this.tvBenchBadgeRead = tvBadgeRead;
    this.tvBenchBadgeTask = tvBadgeTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params from a container and no attachment; the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params
    // and returns the layout's own root. Attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_bench, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The block ends either with the return at its bottom or with a break at the first null
    // lookup. The code after it therefore runs only on failure, and id then holds the id that
    // failed.
    missingId: {
      id = R.id.iv_bench_top_all;
      ImageView ivBenchTopAll = rootView.findViewById(id);
      if (ivBenchTopAll == null) {
        break missingId;
      }

      id = R.id.iv_bench_top_read;
      ImageView ivBenchTopRead = rootView.findViewById(id);
      if (ivBenchTopRead == null) {
        break missingId;
      }

      id = R.id.iv_bench_top_read_completed;
      ImageView ivBenchTopReadCompleted = rootView.findViewById(id);
      if (ivBenchTopReadCompleted == null) {
        break missingId;
      }

      id = R.id.iv_bench_top_task;
      ImageView ivBenchTopTask = rootView.findViewById(id);
      if (ivBenchTopTask == null) {
        break missingId;
      }

      id = R.id.iv_bench_top_task_completed;
      ImageView ivBenchTopTaskCompleted = rootView.findViewById(id);
      if (ivBenchTopTaskCompleted == null) {
        break missingId;
      }

      id = R.id.ll_bench_process_empty;
      LinearLayout llProcessEmpty = rootView.findViewById(id);
      if (llProcessEmpty == null) {
        break missingId;
      }

      // The root layout itself serves as the content container.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.lv_bench_process;
      ListView lvProcess = rootView.findViewById(id);
      if (lvProcess == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_bench_filter;
      RelativeLayout rlFilter = rootView.findViewById(id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_bench_top_all;
      RelativeLayout rlTopAll = rootView.findViewById(id);
      if (rlTopAll == null) {
        break missingId;
      }

      id = R.id.rl_bench_top_read;
      RelativeLayout rlTopRead = rootView.findViewById(id);
      if (rlTopRead == null) {
        break missingId;
      }

      id = R.id.rl_bench_top_read_completed;
      RelativeLayout rlTopReadCompleted = rootView.findViewById(id);
      if (rlTopReadCompleted == null) {
        break missingId;
      }

      id = R.id.rl_bench_top_task;
      RelativeLayout rlTopTask = rootView.findViewById(id);
      if (rlTopTask == null) {
        break missingId;
      }

      id = R.id.rl_bench_top_task_completed;
      RelativeLayout rlTopTaskCompleted = rootView.findViewById(id);
      if (rlTopTaskCompleted == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_bench_badge_read;
      TextView tvBadgeRead = rootView.findViewById(id);
      if (tvBadgeRead == null) {
        break missingId;
      }

      id = R.id.tv_bench_badge_task;
      TextView tvBadgeTask = rootView.findViewById(id);
      if (tvBadgeTask == null) {
        break missingId;
      }

      id = R.id.tv_bench_top_all;
      TextView tvBenchTopAll = rootView.findViewById(id);
      if (tvBenchTopAll == null) {
        break missingId;
      }

      id = R.id.tv_bench_top_read;
      TextView tvBenchTopRead = rootView.findViewById(id);
      if (tvBenchTopRead == null) {
        break missingId;
      }

      id = R.id.tv_bench_top_read_completed;
      TextView tvBenchTopReadCompleted = rootView.findViewById(id);
      if (tvBenchTopReadCompleted == null) {
        break missingId;
      }

      id = R.id.tv_bench_top_task;
      TextView tvBenchTopTask = rootView.findViewById(id);
      if (tvBenchTopTask == null) {
        break missingId;
      }

      id = R.id.tv_bench_top_task_completed;
      TextView tvBenchTopTaskCompleted = rootView.findViewById(id);
      if (tvBenchTopTaskCompleted == null) {
        break missingId;
      }

      // Every lookup above has succeeded by this point; the holder is built in one step, so no
      // partly filled instance is ever returned.
      return new BenchFragmentBinding(rootContent, ivBenchTopAll, ivBenchTopRead,
          ivBenchTopReadCompleted, ivBenchTopTask, ivBenchTopTaskCompleted, llProcessEmpty,
          rootContent, lvProcess, refreshLayout, rlFilter, rlTopAll, rlTopRead, rlTopReadCompleted,
          rlTopTask, rlTopTaskCompleted, tabLayout, tvBadgeRead, tvBadgeTask, tvBenchTopAll,
          tvBenchTopRead, tvBenchTopReadCompleted, tvBenchTopTask, tvBenchTopTaskCompleted);
    }
    // For example, if every view up to tv_bench_badge_task exists but that one does not, the break
    // fires at its check. The message then ends with the name getResourceName returns for it, of
    // the form package:id/tv_bench_badge_task, and views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
