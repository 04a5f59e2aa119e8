/*
 * Binds the views of the activity_news_notice layout to typed fields. inflate creates the view
 * tree and hands its root to bind, which looks up each required view by ID and either builds the
 * binding or throws. Callers read tabLayout and viewPager and install getRoot, a LinearLayout, as
 * content.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsabex.base.widget.CustomViewPager;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class NewsNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.content_fragmentView_id.
     */
    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Private, so an instance exists only after bind has found every required view.
     */
    private NewsNoticeBinding(@NonNull LinearLayout rootView, @NonNull CustomViewPager viewPager,
            @NonNull LinearLayout emptyLayout, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root,
        // which bind needs; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_news_notice, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsNoticeBinding bind(@NonNull View rootView) {
        // Throws naming the first required view that is missing from the layout.
        int id;
        // id is set before each lookup, so a null result breaks out of this block with id naming
        // that view, skipping the return and reaching the throw.
        missingId: {
            id = R.id.content_fragmentView_id;
            CustomViewPager viewPager = rootView.findViewById(R.id.content_fragmentView_id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.ll_empty_content;
            LinearLayout emptyLayout = rootView.findViewById(R.id.ll_empty_content);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new NewsNoticeBinding((LinearLayout) rootView, viewPager, emptyLayout, tabLayout);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
