/*
 * Stand-in for Google Mobile Ads (not served here): told when a rewarded ad has loaded or failed.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
