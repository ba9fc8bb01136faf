// Stand-in for AdMob's MobileAds, which no registry here serves: only the member the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The ad service is not rebuilt here, so there is nothing to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
