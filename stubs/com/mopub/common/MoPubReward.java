// Stand-in for the MoPub SDK (com.mopub.common): the reward passed with onRewardedVideoCompleted
// (the app reads nothing from it).
package com.mopub.common;

/**
 * Holds no label or amount; MoPub's MoPubReward carries both.
 */
public class MoPubReward {
}
