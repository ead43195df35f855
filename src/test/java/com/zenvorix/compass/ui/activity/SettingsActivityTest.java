/*
 * Drives SettingsActivity under Robolectric. Its consent flow mirrors the main screen's: with no
 * stored status the form opens at start, a pick stores the status and loads ads, and the banner's
 * last AdRequest shows which, with an npa extra of 1 for non-personalized and no AdMobAdapter
 * bundle for personalized. Its rows and toolbar are driven by clicks, and the started intents are
 * read back rather than launched.
 */
package com.zenvorix.compass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenvorix.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import unnamed.UnknownIdException;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static AdRequest adRequest(SettingsActivity activity) {
        return activity.<AdView>findViewById(R.id.settingsAdView).getAdRequest();
    }

    /**
     * Clicks a button of the newest dialog, then runs the main looper so that whatever the pick
     * posted has run before the caller asserts.
     */
    private static void pick(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentFormLoadsTheChosenAds() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertNull(adRequest(controller.get()));

        // The positive button stands for personalized ads, so the request comes with no
        // AdMobAdapter extras.
        pick(AlertDialog.BUTTON_POSITIVE);
        assertNull(adRequest(controller.get()).getNetworkExtrasBundle(AdMobAdapter.class));
        controller.pause().stop().destroy();
    }

    @Test
    public void adsSettingsRowReopensTheConsentFormAndReloadsTheAds() {
        // With a status stored before setup, the start loads personalized ads and opens no form.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(adRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class));

        // The ads row opens the form even with a status stored; the negative pick then replaces
        // the personalized request.
        activity.findViewById(R.id.adsSettingsButton).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pick(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", adRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void moreAppsRowOpensTheStoreAndFallsBackToTheWebStore() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View moreApps = activity.findViewById(R.id.moreAppsButton);
        moreApps.performClick();
        // With checkActivities off, Robolectric records the store intent as started whether or not
        // anything handles it.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:ExampleStudio", market.getDataString());

        String webStore = "http://play.google.com/store/search?q=pub:ExampleStudio";
        // Only the web-store intent gets a handler, so the store intent stays unresolved.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(webStore)),
                ShadowResolveInfo.newResolveInfo("Browser", "com.example.browser", "com.example.browser.Main"));
        // Now starting an unresolved intent throws, and the activity turns to the web-store intent
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        moreApps.performClick();
        assertEquals(webStore, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backArrowClosesTheSettingsScreen() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ViewGroup toolbar = activity.findViewById(R.id.toolbarSettings);
        // The back arrow is found by type among the toolbar's children, not by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clicksFromAnUnknownViewOrNoViewThrow() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // A plain View has none of the ids onClick branches on, so it throws UnknownIdException; a
        // null view throws NullPointerException.
        assertThrows(UnknownIdException.class, () -> activity.onClick(new View(activity)));
        assertThrows(NullPointerException.class, () -> activity.onClick(null));
    }
}
