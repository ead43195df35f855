package com.zenvorix.compass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.zenvorix.compass.ui.activity.MainActivity;
import com.zenvorix.compass.ui.customViews.compassView.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, kept out of the test run: mvn -B test -Dtest=Start -Dheadings=30,200
 *
 * Robolectric, the app's host here, creates App from the manifest and launches MainActivity. An
 * orientation sensor stands in for the device's, and each heading given is one of its readings.
 * The main screen is written to target/start.png and the heading the dial shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SensorManager sensorManager =
                (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(orientation);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        for (String heading : System.getProperty("headings", "30,200").split(",")) {
            // MainActivity takes at most one reading per 500 ms of the wall clock.
            Thread.sleep(510);
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{Float.parseFloat(heading.trim()), 0F, 0F}).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Robolectric's SurfaceHolder gives no canvas, so the dial is painted here as the draw
        // thread paints each frame, at the view's place.
        CompassView compass = activity.findViewById(R.id.compassView);
        int[] place = new int[2];
        compass.getLocationInWindow(place);
        canvas.translate(place[0], place[1]);
        canvas.clipRect(0, 0, compass.getWidth(), compass.getHeight());
        compass.drawCompass(canvas);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The dial shows " + (int) compass.displayedAzimuth + "°; the screen is in target/start.png");
    }
}
