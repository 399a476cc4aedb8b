// Stand-in for play-services-ads' AdListener, which no registry here serves.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's AdListener has further callbacks.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }
}
