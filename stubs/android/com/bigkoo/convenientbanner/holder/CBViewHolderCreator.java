// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.holder.CBViewHolderCreator
// (no registry serves the library): gives a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
