// Stand-in of an ad network SDK: no ad network is here, so every load reports onError and nothing is shown.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
