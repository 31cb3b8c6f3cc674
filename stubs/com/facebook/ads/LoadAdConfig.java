// Stand-in of an ad network SDK: no ad network is here, so every load reports onError and nothing is shown.
package com.facebook.ads;

public class LoadAdConfig<L extends AdListener> {
    private L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /**
     * Fails synchronously, inside loadAd; the SDK answers asynchronously.
     */
    void load(Ad ad) {
        if (listener != null) listener.onError(ad, new AdError("No ad network here"));
    }
}
