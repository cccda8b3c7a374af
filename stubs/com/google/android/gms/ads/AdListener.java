// Stand-in for the ad service's listener (the ad service is not rebuilt here): the stand-in
// InterstitialAd loads no ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
