/*
 * Stand-in for Google Mobile Ads (not served here): the entry point. No network, no SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
