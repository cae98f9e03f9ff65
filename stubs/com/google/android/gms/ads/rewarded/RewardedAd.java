/*
 * Stand-in for Google Mobile Ads (not served here): a blank rewarded ad, ready as soon as it is
 * asked for; show() displays nothing and reports the reward, then the close.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        // Runs before loadAd returns; the real SDK reports the load later.
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
