// Stand-in for the ad SDK's banner listener, with the calls the app implements.
package com.qq.e.ads;

/**
 * Banner callbacks; in these stubs only onNoAd is ever called.
 */
public interface AdListener {
	void onNoAd();

	void onBannerClosed();

	void onAdReceiv();

	void onAdExposure();

	void onAdClicked();
}
