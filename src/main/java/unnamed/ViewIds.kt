package unnamed

import com.zenvorix.compass.R

/**
 * The ids the activities look their views up by, the same values as R.id's.
 */
object ViewIds {
    const val compassView = R.id.compassView
    const val settingsButton = R.id.settingsButton
    const val mainAdView = R.id.mainAdView
    const val settingsAdView = R.id.settingsAdView
    const val toolbarSettings = R.id.toolbarSettings
    const val moreAppsButton = R.id.moreAppsButton
    const val adsSettingsButton = R.id.adsSettingsButton
}
