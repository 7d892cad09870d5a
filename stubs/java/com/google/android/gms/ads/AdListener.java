/*
 * Stand-in for the mobile ads service's AdListener. The ad stand-ins never load an ad, so
 * onAdLoaded is never called.
 */
package com.google.android.gms.ads;

/**
 * Unlike the real AdListener, this one has no onAdOpened, onAdClosed or onAdFailedToLoad.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
