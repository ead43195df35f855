/*
 * Drives MainActivity under Robolectric with fake sensors, clicks and the consent dialog. Sensors
 * are added to the application's SensorManager before the activity is set up, so they exist when
 * it starts, and readings are then sent straight to its listeners; idling the main looper lets the
 * dial's turn finish. Which ads loaded is read from the banner's last AdRequest: null means none
 * yet, an AdMobAdapter bundle with npa at 1 means non-personalized, and no bundle means
 * personalized.
 */
package com.zenvorix.compass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenvorix.compass.R;
import com.zenvorix.compass.ui.customViews.compassView.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shadow of this manager both holds the added sensors and delivers their events.
     */
    private final SensorManager sensorManager =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /**
     * Moves only Robolectric's looper clock, running the animation frames and posted tasks due in
     * that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Null until the activity has called loadAd on its main banner.
     */
    private static AdRequest adRequest(MainActivity activity) {
        return activity.<AdView>findViewById(R.id.mainAdView).getAdRequest();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void orientationSensorSetsTheHeadingAtMostOncePer500Ms() throws InterruptedException {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        // An accelerometer beside it changes nothing: the pair is used only without this sensor.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CompassView compass = activity.findViewById(R.id.compassView);

        // The second reading comes within 500 ms of the first and is dropped; 30.7 becomes 30, the
        // fraction cut off rather than rounded.
        send(orientation, 30.7F, 0F, 0F);
        send(orientation, 100F, 0F, 0F);
        idle(600);
        assertEquals(30, compass.azimuth);
        assertEquals(30, (int) compass.displayedAzimuth);

        // The throttle reads the wall clock, which idleFor does not move.
        Thread.sleep(510);
        // From 30 to 200 is 170 degrees, under 180, so the dial turns straight rather than across
        // north.
        send(orientation, 200F, 0F, 0F);
        idle(600);
        assertEquals(200, compass.azimuth);
        assertEquals(200, (int) compass.displayedAzimuth);
    }

    @Test
    public void accelerometerAndMagnetometerSetTheHeadingWithoutAnOrientationSensor() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CompassView compass = activity.findViewById(R.id.compassView);

        // Lying flat with magnetic north to its left: the top of the device points east.
        send(accelerometer, 0F, 0F, 9.81F);
        send(magnetometer, -20F, 0F, -40F);
        idle(600);
        // The -40 on z lies along gravity and drops out; only the horizontal -20 on x sets the
        // heading.
        assertEquals(90, compass.azimuth);
        assertEquals(90, (int) compass.displayedAzimuth);
    }

    @Test
    public void settingsButtonOpensTheSettingsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentFormLoadsTheChosenAdsAndTheChoiceIsKept() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No status is stored yet, so the request answers UNKNOWN, the place counts as unknown,
        // and the form opens instead of ads loading.
        assertNull(adRequest(controller.get()));

        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button stores NON_PERSONALIZED and closes the form, whose listener then
        // loads ads with false.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("1", adRequest(controller.get()).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        controller.pause().stop().destroy();

        // Cleared so that the first activity's dialog cannot answer the lookup below.
        ShadowAlertDialog.reset();
        // The stored NON_PERSONALIZED lasts across the restart, so this start loads
        // non-personalized ads at once and opens no form.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", adRequest(next).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void storedPersonalizedConsentLoadsAdsWithoutExtras() {
        // Stored before setup, so the first status request already answers PERSONALIZED.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(adRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
