/*
 * Stand-in for Google Mobile Ads (not served here): told of the reward and of the ad's end.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Has no onRewardedAdOpened, unlike the real callback.
 */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
