// Stand-in for the Facebook Audience Network SDK, whose dependencies no registry here serves: no ad
// network is reached, so loadAd never loads an ad, isAdLoaded answers false, show shows nothing and
// destroy has nothing to free.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
