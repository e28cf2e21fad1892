// Stand-in for the ad service's request, which carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
