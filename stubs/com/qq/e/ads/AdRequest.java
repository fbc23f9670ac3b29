// Stand-in for the ad SDK's ad request: it carries nothing, as no ad service is reached.
package com.qq.e.ads;

/**
 * Carries nothing; fetchAd in this stub ignores it.
 */
public class AdRequest {
}
