/*
 * Binds search hits of two kinds. Entries whose type is cms show the app name and a
 * content-category label; any other type shows the application and process names. Every row also
 * shows title, date, summary, creator unit and creator person. Title and summary are then set
 * again as spans that colour the first match of the current keyword red. The keyword is a field,
 * so binds after setKeyword use the new value; rows already on screen change only when they are
 * rebound.
 */
package com.obsabex.oa.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.O2SearchEntry;

public class SearchResultAdapter extends BaseQuickAdapter<O2SearchEntry, BaseViewHolder> {

    private Context context;
    private String keyword = "";
    /**
     * Type value that selects the content-category branch. It is compared as
     * categoryType.equals(type), so a null type takes the process branch.
     */
    private String categoryType = "cms";

    public SearchResultAdapter(int layoutResId, List<O2SearchEntry> data, Context context, String keyword) {
        super(layoutResId, data);
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * The keyword to highlight: the screen hands on each new search's keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final O2SearchEntry entry) {

        String type = entry.getType();
        if (categoryType.equals(type)){
            String applicationName = entry.getAppName();
            applicationName = TextUtils.isEmpty(applicationName)?"":applicationName;
            holder.setText(R.id.tv_search_result_app_name,applicationName);
            holder.setText(R.id.tv_search_result_type_name,context.getString(R.string.search_cms_category));
            String categoryName = entry.getCategoryName();
            categoryName = TextUtils.isEmpty(categoryName)?"":categoryName;
            holder.setText(R.id.tv_search_result_type_value,categoryName);
        }else{
            String applicationName = entry.getApplicationName();
            applicationName = TextUtils.isEmpty(applicationName)?"":applicationName;
            holder.setText(R.id.tv_search_result_app_name,applicationName);
            holder.setText(R.id.tv_search_result_type_name,context.getString(R.string.search_process));
            String processName = entry.getProcessName();
            processName = TextUtils.isEmpty(processName)?"":processName;
            holder.setText(R.id.tv_search_result_type_value,processName);
        }

        String title = entry.getTitle();
        title = TextUtils.isEmpty(title) ? "":title;
        holder.setText(R.id.tv_search_result_title,title);
        String time = entry.getUpdateTime();
        time = TextUtils.isEmpty(time) ? "":time;
        // Times keep only their first ten characters; values of ten or fewer are shown whole.
        if(time.length() >10 )time = time.substring(0,10);
        holder.setText(R.id.tv_search_result_time,time);
        String summary = entry.getSummary();
        summary = TextUtils.isEmpty(summary) ? "":summary;
        holder.setText(R.id.tv_search_result_summary,summary);

        String dept = entry.getCreatorUnit();
        dept = TextUtils.isEmpty(dept) ? "" : dept;
        // Unit and person ids are cut before the first '@'. For example, 'name@id@U' becomes
        // 'name'.
        if(dept.contains("@")){
            dept = dept.split("@")[0];
        }
        holder.setText(R.id.tv_search_result_dept,dept);
        String person = entry.getCreatorPerson();
        person = TextUtils.isEmpty(person) ? "" : person;
        if(person.contains("@")){
            person = person.split("@")[0];
        }
        holder.setText(R.id.tv_search_result_person,person);

        // The plain title set above is replaced here by a spanned copy. Only the first match is
        // coloured, and a keyword that is not found leaves the text uncoloured. Example: title
        // 'annual report' with keyword 'report' gives index 7 and a red span over 7 to 13.
        if (!TextUtils.isEmpty(title)) {
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);
            int targetIndex = title.indexOf(keyword);
            if (targetIndex >= 0) {
                titleBuilder.setSpan(new ForegroundColorSpan(0xffff0000), targetIndex, targetIndex + keyword.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView name = holder.findView(R.id.tv_search_result_title);
            if (name != null) {
                name.setText(titleBuilder);
            }
        }

        // The summary gets the same first-match highlighting.
        if (!TextUtils.isEmpty(summary)) {
            SpannableStringBuilder summaryBuilder = new SpannableStringBuilder(summary);
            int targetIndex = summary.indexOf(keyword);
            if (targetIndex >= 0) {
                summaryBuilder.setSpan(new ForegroundColorSpan(0xffff0000), targetIndex, targetIndex + keyword.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView name = holder.findView(R.id.tv_search_result_summary);
            if (name != null) {
                name.setText(summaryBuilder);
            }
        }

    }
}
