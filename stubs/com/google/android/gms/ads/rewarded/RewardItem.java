/*
 * Stand-in for Google Mobile Ads (not served here): the reward that a watched ad earns.
 */
package com.google.android.gms.ads.rewarded;

/**
 * No type or amount, unlike the real reward.
 */
public class RewardItem {
}
