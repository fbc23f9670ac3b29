// Stand-in for the ad SDK's banner view: no ad service is reached. It is an empty view, and
// fetchAd serves no ad and tells the listener so.
package com.qq.e.ads;

import android.app.Activity;
import android.view.View;

/**
 * An empty View that ignores its size, app id and position id. Unlike the real banner, which
 * requests an ad from the ad service, fetchAd ignores the request and at once calls onNoAd on any
 * listener set.
 */
public class AdView extends View {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		if (listener != null) {
			listener.onNoAd();
		}
	}
}
