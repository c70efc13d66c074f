// Stand-in for calrevel's base of a network adapter's native ad.
package com.calrevel.nativead;

import com.calrevel.GenericAd;

public abstract class GenericNativeAd extends GenericAd {
    public abstract void setListener(MatrixNativeAdListener listener);
}
