// Stand-in for the consent SDK's ConsentInformation, which is not served here. No consent server
// is reached: the status is the user's stored choice, kept in the app's SharedPreferences so that
// it lasts across starts, and UNKNOWN until one is stored.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String status = preferences.getString("status", ConsentStatus.UNKNOWN.name());
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(status));
    }

    /** No server can place the request here, so its place counts as unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString("status", consentStatus.name()).apply();
    }
}
