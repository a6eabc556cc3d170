/* Stand-in for ConvenientBanner 2.0.5 (com.bigkoo.convenientbanner): a small working replacement. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
