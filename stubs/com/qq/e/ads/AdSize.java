// Stand-in for the ad SDK's banner sizes: only the one the app asks for.
package com.qq.e.ads;

/**
 * Only BANNER exists; the private constructor allows no other size.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
