package unnamed

import com.google.ads.consent.ConsentStatus
import com.zenvorix.compass.ui.activity.MainActivity

/**
 * The main screen's consent form listener: shows the form once it has loaded, and loads the ads
 * that match the user's choice when it closes.
 */
class ConsentFormListener(private val activity: MainActivity) : com.google.ads.consent.ConsentFormListener() {

    override fun onConsentFormLoaded() {
        MainActivity.getConsentForm(activity)?.show()
    }

    override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
        MainActivity.loadAdsForActivity(activity, consentStatus == ConsentStatus.PERSONALIZED)
    }
}
