package com.zenvorix.compass.ui.customViews.compassView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View.MeasureSpec;
import android.view.SurfaceView;

import com.zenvorix.compass.R;
import com.zenvorix.compass.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompassViewTest {

    private CompassView compass;

    @Before
    public void setUp() {
        compass = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.compassView);
        // Frames then come only as idleFor moves the clock, so a turn can be seen halfway.
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock 10 ms at a time, so that each frame comes at its time. */
    private static void idle(long millis) {
        for (long time = 0; time < millis; time += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void dialTurnsStraightWithin180DegreesAndAcrossNorthByTheSeam() {
        compass.setAzimuth(100);
        idle(250);
        assertTrue(compass.displayedAzimuth > 0 && compass.displayedAzimuth < 100);
        idle(300);
        assertEquals(100, (int) compass.displayedAzimuth);

        compass.setAzimuth(10);
        idle(600);
        // 10 to 350 goes down to 0, then on from 359; the long way would be near 200 by now.
        compass.setAzimuth(350);
        idle(300);
        assertTrue(compass.displayedAzimuth > 350);
        idle(300);
        assertEquals(350, (int) compass.displayedAzimuth);

        // 350 to 10 goes up to 359, then on from 0.
        compass.setAzimuth(10);
        idle(300);
        assertTrue(compass.displayedAzimuth < 10);
        idle(300);
        assertEquals(10, (int) compass.displayedAzimuth);
    }

    @Test
    public void drawThreadStartsWithTheSurfaceAndIsJoinedWhenItIsDestroyed() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) compass).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(compass.drawThread.isAlive());

        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(compass.drawThread.running);
        assertFalse(compass.drawThread.isAlive());
    }

    @Test
    public void measuresSquareOnTheExactSideWhenTheOtherIsUnspecified() {
        // As in a vertical scrolling parent: exact width, unspecified height.
        compass.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(300, compass.getMeasuredWidth());
        assertEquals(300, compass.getMeasuredHeight());
    }
}
