package unnamed

import com.google.ads.consent.ConsentStatus
import com.zenvorix.compass.ui.activity.SettingsActivity

/**
 * The settings screen's consent form listener, as ConsentFormListener is the main screen's.
 */
class SettingsConsentFormListener(private val activity: SettingsActivity) : com.google.ads.consent.ConsentFormListener() {

    override fun onConsentFormLoaded() {
        SettingsActivity.getConsentForm(activity)?.show()
    }

    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
        SettingsActivity.loadAdsFor(activity, consentStatus == ConsentStatus.PERSONALIZED)
    }
}
