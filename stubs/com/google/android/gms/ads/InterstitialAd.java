// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): it loads no
// ad, never calls its listener and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The library throws IllegalStateException if the ad unit id is set a second time; this stub
	 * accepts any number of calls.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
