/*
 * Checks App's shared instance and the first screen: Robolectric builds App from the manifest, so
 * getInstance returns that application, and the main screen inflates its dial, settings button and
 * banner.
 */
package com.zenvorix.compass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.ads.AdView;
import com.zenvorix.compass.ui.activity.MainActivity;
import com.zenvorix.compass.ui.customViews.compassView.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.UninitializedPropertyAccessException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesAppFromTheManifestAndShowsTheMainScreen() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());

        // setupActivity takes the activity through create, start and resume, so the layout is
        // inflated before the lookups.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.<CompassView>findViewById(R.id.compassView));
        assertNotNull(activity.findViewById(R.id.settingsButton));
        assertNotNull(activity.<AdView>findViewById(R.id.mainAdView));
    }

    @Test
    public void getInstanceThrowsBeforeOnCreate() {
        // With the static field cleared, getInstance throws Kotlin's uninitialized-property
        // exception rather than returning null.
        App.instance = null;
        assertThrows(UninitializedPropertyAccessException.class, App::getInstance);
    }
}
