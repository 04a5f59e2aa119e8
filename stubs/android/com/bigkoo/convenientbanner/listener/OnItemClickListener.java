// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.listener.OnItemClickListener
// (no registry serves the library): a tap on a banner page, by its index in the data list.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
