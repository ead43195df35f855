// Stand-in for the Google Mobile Ads SDK's MobileAds, which is not served here. No ad service is
// reached: initialize only lets App.onCreate run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
