// Stand-in for play-services-ads' InterstitialAd, which no registry here serves: it loads no ad,
// so its listener's onAdLoaded is never called and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * There is no isLoaded here, unlike the library's InterstitialAd.
 */
public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public void show()
    {
    }
}
