/*
 * Stand-in for the mobile ads service's full-screen ad. No ad ever loads: isLoaded is false and
 * show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is dropped here, while the real InterstitialAd throws IllegalStateException when the
	 * id is set twice.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
