/*
 * Shows a compass heading from the device sensors and a banner ad whose request depends on a
 * consent check. onCreate picks the deprecated orientation sensor, or the accelerometer and
 * magnetometer pair when the device lacks it, then starts a consent status request. onResume and
 * onPause register and unregister whichever sensors were chosen and resume or pause the ad view.
 * onSensorChanged sends each event down one of two throttled paths that both end in updateAzimuth
 * on the CompassView. The companion's static helpers give outside code access to the private
 * consent form and ad loading.
 */
package com.zenvorix.compass.ui.activity

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zenvorix.compass.R
import com.zenvorix.compass.ui.customViews.compassView.CompassView
import java.net.MalformedURLException
import java.net.URL
import unnamed.ConsentFormListener
import unnamed.ConsentUpdateListener
import unnamed.SettingsClickListener

class MainActivity : AppCompatActivity(), SensorEventListener {

    /**
     * Set in onCreate; the !! uses in onPause and onResume rely on onCreate having run first.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Time of the last azimuth push, shared by both paths: the orientation sensor waits over 500
     * ms, the sensor pair over 250 ms.
     */
    private var lastUpdateMillis = 0L

    // Sensores concretos do tipo Sensor
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var orientationSensor: Sensor? = null

    // Flags para firstUpdate do par acelerômetro/magnetômetro
    private var hasAccelerometerValues = false
    private var hasMagnetometerValues = false

    // Se true, usamos acelerômetro+magnetômetro; se false, usamos TYPE_ORIENTATION
    private var useSensorPair = false

    // Arrays para cálculo de orientação
    private val accelerometerValues = FloatArray(3)
    /**
     * Latest three-axis readings, copied out of each event so they outlive it.
     */
    private val magnetometerValues = FloatArray(3)
    /**
     * Filled by getRotationMatrix; getOrientation then writes azimuth, pitch and roll in radians,
     * with azimuth at index 0.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    /**
     * Null until loadConsentForm runs, so getConsentForm can return null.
     */
    private var consentForm: ConsentForm? = null

    /**
     * Static wrappers that reach private members (consentForm, loadConsentForm, loadAds) for code
     * holding an instance.
     */
    companion object {
        @JvmStatic
        fun getConsentForm(activity: MainActivity) = activity.consentForm

        @JvmStatic
        fun requestConsentForm(activity: MainActivity) {
            activity.loadConsentForm()
        }

        @JvmStatic
        fun loadAdsForActivity(activity: MainActivity, hasConsent: Boolean) {
            activity.loadAds(hasConsent)
        }
    }

    /**
     * Looks the view up on every call; the sensor paths call this at most every 250 or 500 ms.
     */
    fun updateAzimuth(azimuth: Int) {
        findViewById<CompassView>(R.id.compassView).setAzimuth(azimuth)
    }

    fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    /**
     * If the URL is malformed the builder gets a null URL. The form offers both personalized and
     * non-personalized ads, and its listener receives this activity.
     */
    private fun loadConsentForm() {
        val privacyUrl: URL? = try {
            URL("https://policy.example/privacy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }
        consentForm = ConsentForm.Builder(this, privacyUrl)
            .withListener(ConsentFormListener(this))
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .build()
        consentForm!!.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magnetometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        @Suppress("DEPRECATION")
        orientationSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // The legacy sensor is preferred; the pair is used only when the device has no
        // TYPE_ORIENTATION sensor. This choice does not change after onCreate.
        useSensorPair = orientationSensor == null

        findViewById<ImageView>(R.id.settingsButton).setOnClickListener(SettingsClickListener(this))

        val consentInfo = ConsentInformation.getInstance(applicationContext)
        // Ads are not loaded here; loadAds is reached only through loadAdsForActivity.
        consentInfo.requestConsentInfoUpdate(arrayOf("pub-0000000000000000"), ConsentUpdateListener(this))
    }

    override fun onDestroy() {
        findViewById<AdView>(R.id.mainAdView).destroy()
        super.onDestroy()
    }

    override fun onPause() {
        findViewById<AdView>(R.id.mainAdView).pause()
        super.onPause()
        // Removes exactly the sensors onResume registered, chosen by the same flag.
        if (useSensorPair) {
            sensorManager!!.unregisterListener(this, accelerometer)
            sensorManager!!.unregisterListener(this, magnetometer)
        } else {
            sensorManager!!.unregisterListener(this, orientationSensor)
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdView>(R.id.mainAdView).resume()
        if (useSensorPair) {
            // Both sensors feed this one listener and are told apart in
            // updateOrientationFromSensors.
            sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
            sensorManager!!.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI)
        } else {
            sensorManager!!.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    @Suppress("DEPRECATION")
    override fun onSensorChanged(event: SensorEvent) {
        if (useSensorPair) {
            updateOrientationFromSensors(event)
        } else {
            updateAzimuthFromSensor(event)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Não necessário
    }

    private fun updateAzimuthFromSensor(event: SensorEvent) {
        // values[0] of TYPE_ORIENTATION is already the azimuth in degrees, truncated to Int.
        // Events arriving within 500 ms of the last push are dropped.
        if (System.currentTimeMillis() - lastUpdateMillis > 500) {
            updateAzimuth(event.values[0].toInt())
            lastUpdateMillis = System.currentTimeMillis()
        }
    }

    private fun updateOrientationFromSensors(event: SensorEvent) {
        when {
            // Matches by reference to the Sensor objects from onCreate. Events from other sensors
            // copy nothing but can still trigger the recompute below.
            event.sensor == accelerometer -> {
                System.arraycopy(event.values, 0, accelerometerValues, 0, event.values.size)
                hasAccelerometerValues = true
            }
            event.sensor == magnetometer -> {
                System.arraycopy(event.values, 0, magnetometerValues, 0, event.values.size)
                hasMagnetometerValues = true
            }
        }

        // No heading until each sensor has reported at least once; after that, an event from
        // either one can trigger a recompute.
        if (hasAccelerometerValues && hasMagnetometerValues) {
            if (System.currentTimeMillis() - lastUpdateMillis > 250) {
                SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues)
                SensorManager.getOrientation(rotationMatrix, orientationAngles)

                // Azimutal em radianos → graus
                val azimuthDeg = ((Math.toDegrees(orientationAngles[0].toDouble()) + 360).toFloat() % 360).toInt()
                // Maps the −π..π azimuth to 0..359. For example, −π/2 gives −90, +360 gives 270,
                // and %360 leaves 270; π/4 gives 45, +360 gives 405, and %360 gives 45.
                updateAzimuth(azimuthDeg)
                lastUpdateMillis = System.currentTimeMillis()
            }
        }
    }

    private fun loadAds(hasConsent: Boolean) {
        val builder = AdRequest.Builder()
        // Without consent, the npa=1 extra passed through AdMobAdapter asks for non-personalized
        // ads; with consent, a plain request is sent.
        if (!hasConsent) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        val adRequest = builder.build()
        findViewById<AdView>(R.id.mainAdView).loadAd(adRequest)
    }
}
