package unnamed

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.zenvorix.compass.ui.activity.MainActivity

/**
 * The main screen's answer to the consent status request.
 */
class ConsentUpdateListener(private val activity: MainActivity) : ConsentInfoUpdateListener {

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        loadAdsForStatus(consentStatus, ConsentInformation.getInstance(activity.applicationContext),
            { MainActivity.loadAdsForActivity(activity, it) }, { MainActivity.requestConsentForm(activity) })
    }

    override fun onFailedToUpdateConsentInfo(reason: String?) {
    }
}

/**
 * A known status loads the ads to match. An unknown one asks for the consent form where the
 * request is in the EEA or its place is unknown, and loads personalized ads elsewhere.
 */
internal fun loadAdsForStatus(
    status: ConsentStatus,
    consentInformation: ConsentInformation,
    loadAds: (Boolean) -> Unit,
    requestConsentForm: () -> Unit
) {
    when (status) {
        ConsentStatus.PERSONALIZED -> loadAds(true)
        ConsentStatus.NON_PERSONALIZED -> loadAds(false)
        ConsentStatus.UNKNOWN ->
            if (consentInformation.isRequestLocationInEeaOrUnknown) requestConsentForm() else loadAds(true)
    }
}
