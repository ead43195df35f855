/*
 * Passes the settings screen's consent status to loadAdsForStatus, with the screen's ad loading
 * and form reload as its outcomes.
 */
package unnamed

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.zenvorix.compass.ui.activity.SettingsActivity

/**
 * The settings screen's answer to the consent status request, with the ConsentInformation that
 * asked.
 */
class ConsentInfoCallback(
    private val activity: SettingsActivity,
    private val consentInformation: ConsentInformation
) : ConsentInfoUpdateListener {

    /**
     * PERSONALIZED or NON_PERSONALIZED loads ads with true or false; UNKNOWN always reloads the
     * form, since isRequestLocationInEeaOrUnknown returns true.
     */
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        loadAdsForStatus(consentStatus, consentInformation,
            { SettingsActivity.loadAdsFor(activity, it) }, { SettingsActivity.reloadConsentForm(activity) })
    }

    /**
     * A failed request loads nothing.
     */
    override fun onFailedToUpdateConsentInfo(reason: String?) {
    }
}
