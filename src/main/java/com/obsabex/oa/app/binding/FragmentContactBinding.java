/*
 * Links the contact fragment's inflated fragment_contact layout to typed view references. inflate
 * and inflateWithParent inflate the layout and pass its root to bind. bind finds six views by ID
 * in a fixed order and throws a NullPointerException naming the first missing one. The constructor
 * keeps the list, pinyin side bar, empty-state layout and two containers, plus the root returned
 * by getRoot.
 */
package com.obsabex.oa.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.obsabex.oa.app.pinyin.PinyinSideBar;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;

public final class FragmentContactBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout llContactEmpty;
    public final ListView contactList;
    public final PinyinSideBar pinyinSideBar;
    public final RelativeLayout rlContactList;
    public final RelativeLayout rlContactSearch;

    /**
     * searchIcon is required by bind but copied into no field, so it can be reached afterwards
     * only by searching getRoot().
     */
    private FragmentContactBinding(LinearLayout root, ImageView searchIcon, LinearLayout emptyLayout, ListView contactList, PinyinSideBar sideBar, RelativeLayout contactListLayout, RelativeLayout searchLayout) {
        this.rootLayout = root;
        this.llContactEmpty = emptyLayout;
        this.contactList = contactList;
        this.pinyinSideBar = sideBar;
        this.rlContactList = contactListLayout;
        this.rlContactSearch = searchLayout;
    }

    public static FragmentContactBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static FragmentContactBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the inflater gets the parent only for layout params. Attaching
        // happens separately, so the returned view is always the inflated root.
        View view = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentContactBinding bind(View view) {
        // missingId is updated before each lookup. Example: if iv_contact_search and
        // ll_contact_empty exist but lv_contact does not, the exception names lv_contact.
        int missingId = R.id.iv_contact_search;
        ImageView searchIcon = (ImageView) view.findViewById(R.id.iv_contact_search);
        if (searchIcon != null) {
            missingId = R.id.ll_contact_empty;
            LinearLayout emptyLayout = (LinearLayout) view.findViewById(R.id.ll_contact_empty);
            if (emptyLayout != null) {
                missingId = R.id.lv_contact;
                ListView contactList = (ListView) view.findViewById(R.id.lv_contact);
                if (contactList != null) {
                    missingId = R.id.pinyin_sidebar;
                    // Must be the custom PinyinSideBar class, or the cast throws
                    // ClassCastException.
                    PinyinSideBar sideBar = (PinyinSideBar) view.findViewById(R.id.pinyin_sidebar);
                    if (sideBar != null) {
                        missingId = R.id.rl_contact_list;
                        RelativeLayout contactListLayout = (RelativeLayout) view.findViewById(R.id.rl_contact_list);
                        if (contactListLayout != null) {
                            missingId = R.id.rl_contact_search;
                            RelativeLayout searchLayout = (RelativeLayout) view.findViewById(R.id.rl_contact_search);
                            if (searchLayout != null) {
                                // view itself must be a LinearLayout, the type getRoot returns.
                                return new FragmentContactBinding((LinearLayout) view, searchIcon, emptyLayout, contactList, sideBar, contactListLayout, searchLayout);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // ViewBinding
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
