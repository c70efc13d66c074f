// Stand-in for calrevel's native ad listener.
package com.calrevel.nativead;

import com.calrevel.Channel;

public interface MatrixNativeAdListener {
    void onAdLoaded(GenericNativeAd ad);

    void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int errorCode);

    void onAdClicked(GenericNativeAd ad);

    void onAdImpression(GenericNativeAd ad);
}
