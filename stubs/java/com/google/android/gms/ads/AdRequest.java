/*
 * Stand-in for the mobile ads service's AdRequest (not served here). A request carries nothing:
 * no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
