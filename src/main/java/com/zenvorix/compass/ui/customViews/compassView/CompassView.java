/*
 * Draws a turning compass dial on a SurfaceView from a background DrawThread. setAzimuth records
 * the target heading and starts a ValueAnimator from displayedAzimuth, routing jumps of more than
 * 180 degrees to the 0/359 seam. drawCompass rotates the four cardinal markers and twelve labels
 * by -displayedAzimuth and prints it as text. surfaceCreated starts a new DrawThread that locks,
 * draws and posts frames in a loop, and surfaceDestroyed stops it and waits for it to end. Every
 * size is a dp value scaled by the display density, read through App.getInstance().
 */
package com.zenvorix.compass.ui.customViews.compassView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.animation.LinearInterpolator;

import com.zenvorix.compass.App;
import com.zenvorix.compass.R;

import unnamed.CompassAnimationListener;
import unnamed.CompassHolder;
import unnamed.CompassResetHolder;
import unnamed.NullChecks;

public final class CompassView extends SurfaceView  implements Callback {

    /**
     * Sizes are dp times density, read through App.getInstance() at construction. App.onCreate
     * must therefore have run before any CompassView is built. With density 2.0, bigRingRadius is
     * 240 px.
     */
    public final float bigRingRadius = 120.0F * App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * Labels sit 100 dp from the centre, between the thin rings at 85 and 115 dp.
     */
    public final float labelRadius = 100.0F * App.getInstance().getResources().getDisplayMetrics().density;
    public final float midRingRadius = 85.0F * App.getInstance().getResources().getDisplayMetrics().density;
    public final float outerRingRadius = 115.0F * App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * Fills the dial disc and also paints the south marker.
     */
    public Paint ringPaint = new Paint();
    public final float bigTextSize = 28.0F * App.getInstance().getResources().getDisplayMetrics().density;
    public final float smallTextSize = 20.0F * App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * arcRect and textBounds are reused by every draw call instead of being allocated per frame.
     */
    public RectF arcRect = new RectF();
    public Rect textBounds = new Rect();
    public Paint bigTextPaint = new Paint();
    public Paint smallTextPaint = new Paint();
    public Paint glowPaint = new Paint();
    public Paint redPaint = new Paint();
    public Paint orangePaint = new Paint();
    public Paint greenPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint thinPaint = new Paint();

    /**
     * Each cardinal marker is a triangle with a base 10 dp wide on the big ring's edge, pointing
     * 30 dp outward.
     */
    public final float markerHeight = 30.0F * App.getInstance().getResources().getDisplayMetrics().density;
    public final float halfMarkerWidth = 5.0F * App.getInstance().getResources().getDisplayMetrics().density;
    /**
     * Both half the base width and the offset above and below the ring top of the fixed triangle
     * at the top of the dial.
     */
    public final float labelMarkerWidth = 25.0F * App.getInstance().getResources().getDisplayMetrics().density;

    /**
     * Target heading in whole degrees, as last passed to setAzimuth; displayedAzimuth is the drawn
     * value that the animations move towards it.
     */
    public int azimuth;

    public float displayedAzimuth;

    /**
     * The turn now running, its first or second leg; a new heading cancels it.
     */
    public Animator animator;

    /**
     * Replaced by a new thread on each surfaceCreated.
     */
    public DrawThread drawThread;

    /**
     * One path, reset before each triangle is built.
     */
    public final Path path = new Path();

    /**
     * Overwrites the shared arcRect and returns it, so the result holds only until the next call.
     * drawCompass passes each result straight into drawArc.
     */
    public final RectF updateArcRect(float left, float top, float right, float bottom) {
        RectF rect = this.arcRect;
        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;
        return rect;
    }

    /**
     * Each call cancels the running turn, with no end listener so that no second leg follows.
     * It then starts a new animator from the drawn value. Jumps of more than 180 degrees head
     * for the 0/359 seam instead of the long way round. Displayed 10 with target 350 animates
     * 10→0; displayed 350 with target 10 animates 350→359. What happens at the seam is left to the
     * CompassHolder and CompassResetHolder end listeners.
     */
    public final void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        ValueAnimator animator;
        // For example, target 200 with displayed 10 gives 190 > 180, so the turn heads down to 0
        // rather than up through 180.
        if (this.azimuth - this.displayedAzimuth > 180) {
            animator = ValueAnimator.ofFloat(this.displayedAzimuth, 0.0F);
            animator.setDuration(250L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CompassAnimationListener(0, this));
            animator.addListener(new CompassHolder(this));
            animator.start();
        } else if (this.displayedAzimuth - this.azimuth > 180) {
            animator = ValueAnimator.ofFloat(this.displayedAzimuth, 359.0F);
            animator.setDuration(250L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CompassAnimationListener(1, this));
            animator.addListener(new CompassResetHolder(this));
            animator.start();
        } else {
            // A difference of exactly 180 lands here: target 190 with displayed 10 turns directly
            // from 10 to 190 over 500 ms, twice as long as a seam leg.
            animator = ValueAnimator.ofFloat(this.displayedAzimuth, this.azimuth);
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CompassAnimationListener(2, this));
            animator.start();
        }
        // Kept so the next setAzimuth call can cancel this turn.
        this.animator = animator;

    }

    public final void drawCompass(Canvas canvas) {
        if (canvas == null) {
            NullChecks.parameterIsNull("canvas");
            throw null;
        } else {
            // CLEAR sets every pixel to transparent, and the translucent surface lets whatever is
            // behind the view show through outside the dial.
            canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
            // A 360-degree sweep with the FILL ringPaint draws a whole filled disc of radius
            // bigRingRadius, centred in the view.
            canvas.drawArc(this.updateArcRect((float)(this.getWidth() / 2) - this.bigRingRadius, (float)(this.getHeight() / 2) - this.bigRingRadius, (float)(this.getWidth() / 2) + this.bigRingRadius, (float)(this.getHeight() / 2) + this.bigRingRadius), 0.0F, 360.0F, false, this.ringPaint);
            this.path.reset();
            // The top triangle is drawn before any rotation, so it stays fixed. Its base lies
            // labelMarkerWidth below the ring top and its apex labelMarkerWidth above it, outlined
            // with strokePaint. The rotations below bring the current heading to this top
            // position.
            this.path.moveTo((float)(this.getWidth() / 2) - this.labelMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius + this.labelMarkerWidth);
            this.path.lineTo((float)this.getWidth() / 2.0F, (float)(this.getHeight() / 2) - this.bigRingRadius - this.labelMarkerWidth);
            this.path.lineTo((float)(this.getWidth() / 2) + this.labelMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius + this.labelMarkerWidth);
            this.path.lineTo((float)(this.getWidth() / 2) - this.labelMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius + this.labelMarkerWidth);
            canvas.drawPath(this.path, this.strokePaint);
            // The int cast truncates: 359.7 is shown as "359°".
            String azimuthText = String.valueOf((int) this.displayedAzimuth) + "°";
            this.bigTextPaint.getTextBounds(azimuthText, 0, azimuthText.length(), this.textBounds);
            // exactCenterY is usually negative, because the glyphs sit above the baseline.
            // Subtracting it moves the baseline down so the text's middle lands on the centre.
            // With bounds top -20 and bottom 0, the baseline goes 10 px below cy.
            canvas.drawText(azimuthText, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F - this.textBounds.exactCenterY(), this.bigTextPaint);
            float cx = (float)this.getWidth() / 2.0F;
            float cy = (float)this.getHeight() / 2.0F;
            // A point at d degrees is drawn rotated by d - displayedAzimuth. With a heading of 90,
            // the east marker gets rotation 0 and points straight up.
            float angle = -this.displayedAzimuth;

            // steps of 30 degrees from 0 to 360; only the four cardinal points get a marker
            for (int degrees = 0; degrees <= 360; degrees += 30) {
                // Each marker saves the canvas, rotates it about the centre and builds the same
                // upward triangle on the ring's top edge. It then restores the canvas, so the
                // rotation does not carry over to the next marker.
                if (degrees == 0) {
                    canvas.save();
                    canvas.rotate(angle, cx, cy);
                    this.path.reset();
                    this.path.moveTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)this.getWidth() / 2.0F, (float)(this.getHeight() / 2) - this.bigRingRadius - this.markerHeight);
                    this.path.lineTo((float)(this.getWidth() / 2) + this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    canvas.drawPath(this.path, this.redPaint);
                    canvas.restore();
                } else if (degrees == 90) {
                    canvas.save();
                    canvas.rotate(angle, cx, cy);
                    this.path.reset();
                    this.path.moveTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)this.getWidth() / 2.0F, (float)(this.getHeight() / 2) - this.bigRingRadius - this.markerHeight);
                    this.path.lineTo((float)(this.getWidth() / 2) + this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    canvas.drawPath(this.path, this.orangePaint);
                    canvas.restore();
                } else if (degrees == 180) {
                    canvas.save();
                    canvas.rotate(angle, cx, cy);
                    this.path.reset();
                    this.path.moveTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)this.getWidth() / 2.0F, (float)(this.getHeight() / 2) - this.bigRingRadius - this.markerHeight);
                    this.path.lineTo((float)(this.getWidth() / 2) + this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    // South uses ringPaint, the disc's own colour, while north, east and west use
                    // red, orange and green.
                    canvas.drawPath(this.path, this.ringPaint);
                    canvas.restore();
                } else if (degrees == 270) {
                    canvas.save();
                    canvas.rotate(angle, cx, cy);
                    this.path.reset();
                    this.path.moveTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)this.getWidth() / 2.0F, (float)(this.getHeight() / 2) - this.bigRingRadius - this.markerHeight);
                    this.path.lineTo((float)(this.getWidth() / 2) + this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    this.path.lineTo((float)(this.getWidth() / 2) - this.halfMarkerWidth, (float)(this.getHeight() / 2) - this.bigRingRadius);
                    canvas.drawPath(this.path, this.greenPaint);
                    canvas.restore();
                }

                // angle advances on every 30-degree step, including steps that draw nothing, so it
                // stays equal to degrees - displayedAzimuth. The 360 step draws nothing.
                angle += (float)30;
            }

            // With a FILL paint and an OUTER BlurMaskFilter, only the blur outside the disc edge
            // is painted, so the ring gets a halo. It is drawn after the markers.
            canvas.drawArc(this.updateArcRect((float)this.getWidth() / 2.0F - this.bigRingRadius, (float)this.getHeight() / 2.0F - this.bigRingRadius, (float)this.getWidth() / 2.0F + this.bigRingRadius, (float)this.getHeight() / 2.0F + this.bigRingRadius), 0.0F, 360.0F, false, this.glowPaint);
            // Two 1 dp white circles, at 85 and 115 dp, frame the label band.
            canvas.drawArc(this.updateArcRect((float)this.getWidth() / 2.0F - this.midRingRadius, (float)this.getHeight() / 2.0F - this.midRingRadius, (float)this.getWidth() / 2.0F + this.midRingRadius, (float)this.getHeight() / 2.0F + this.midRingRadius), 0.0F, 360.0F, false, this.thinPaint);
            canvas.drawArc(this.updateArcRect((float)this.getWidth() / 2.0F - this.outerRingRadius, (float)this.getHeight() / 2.0F - this.outerRingRadius, (float)this.getWidth() / 2.0F + this.outerRingRadius, (float)this.getHeight() / 2.0F + this.outerRingRadius), 0.0F, 360.0F, false, this.thinPaint);
            cx = (float)this.getWidth() / 2.0F;
            cy = (float)this.getHeight() / 2.0F;
            // angle restarts at -displayedAzimuth and steps by 30 for the twelve labels, 0 through
            // 330. The last label takes angle + 30 instead of a further increment.
            angle = -this.displayedAzimuth;
            // Cardinal letters use the big bold paint, and degree numbers use the small regular
            // paint.
            this.drawCardinalLabel("N", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("30", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("60", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawCardinalLabel("E", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("120", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("150", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawCardinalLabel("S", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("210", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("240", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawCardinalLabel("W", canvas, angle, cx, cy);
            angle += (float)30;
            this.drawDegreeLabel("300", canvas, angle, cx, cy);
            this.drawDegreeLabel("330", canvas, angle + 30, cx, cy);
        }
    }

    /**
     * Rotates about the centre and writes the text labelRadius above it. Align.CENTER centres it
     * on cx, and exactCenterY centres it vertically on that radius. Restoring afterwards keeps the
     * rotation from reaching later draws.
     */
    public final void drawCardinalLabel(String text, Canvas canvas, float angle, float cx, float cy) {
        this.bigTextPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy - this.labelRadius - this.textBounds.exactCenterY(), this.bigTextPaint);
        canvas.restore();
    }

    /**
     * Same placement as drawCardinalLabel, but measured and drawn with smallTextPaint.
     */
    public final void drawDegreeLabel(String text, Canvas canvas, float angle, float cx, float cy) {
        this.smallTextPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy - this.labelRadius - this.textBounds.exactCenterY(), this.smallTextPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same spec goes to both dimensions so the view measures square. It is the one with
        // the smaller size; an unspecified spec counts as unbounded, so a side with a size wins.
        int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
        // For example, width EXACTLY 300 and height AT_MOST 500: 300 < 500, so both dimensions get
        // the width spec and the view measures 300 x 300.
        if (widthSize < heightSize) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            NullChecks.parameterIsNull("surfaceHolder");
            throw null;
        } else {
            // A Thread cannot be started twice, so each new surface gets a fresh DrawThread.
            this.drawThread = new DrawThread(this, surfaceHolder);
            DrawThread thread = this.drawThread;
            if (thread == null) {
                NullChecks.propertyNotInitialized("drawThread");
                throw null;
            }

            // running must be true before start(); otherwise the run loop would exit on its first
            // check.
            thread.running = true;
            thread = this.drawThread;
            if (thread == null) {
                NullChecks.propertyNotInitialized("drawThread");
                throw null;
            }

            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (surfaceHolder == null) {
            NullChecks.parameterIsNull("surfaceHolder");
            throw null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            NullChecks.parameterIsNull("surfaceHolder");
            throw null;
        } else {
            // Clears running and then joins the thread. The draw loop has therefore ended, with
            // any locked canvas posted, before this callback returns and the surface goes away.
            boolean retry = true;
            DrawThread thread = this.drawThread;
            if (thread == null) {
                NullChecks.propertyNotInitialized("drawThread");
                throw null;
            }

            thread.running = false;

            // An interrupt during join leaves retry true, so the wait simply starts again until
            // the thread has ended.
            while(retry) {
                try {
                    thread = this.drawThread;
                    if (thread == null) {
                        NullChecks.propertyNotInitialized("drawThread");
                        throw null;
                    } else {
                        thread.join();
                        retry = false;
                    }
                } catch (InterruptedException e) {
                    // keep waiting until the draw thread has finished
                }
            }

        }
    }

    /**
     * Static access to azimuth and displayedAzimuth for code that holds the view. The setter takes
     * an int, so values written through it are whole degrees.
     */
    public static final int getAzimuth(CompassView compassView) {
        return compassView.azimuth;
    }

    public static final void setDisplayedAzimuth(CompassView compassView, int value) {
        compassView.displayedAzimuth = value;
    }

    public CompassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            NullChecks.parameterIsNull("context");
            throw null;
        }
        // Registers this view for the surfaceCreated, surfaceChanged and surfaceDestroyed
        // callbacks that start and stop the draw thread.
        this.getHolder().addCallback(this);
        // On top of the window, with a translucent format, so cleared areas of the
        // dial are see-through.
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Glow, ring and top-triangle paints share the dark primary colour; text and thin rings
        // are white.
        this.glowPaint.setColor(App.getInstance().getResources().getColor(R.color.colorPrimaryDark));
        this.glowPaint.setStyle(Style.FILL);
        this.glowPaint.setStrokeWidth(15.0F * App.getInstance().getResources().getDisplayMetrics().density);
        this.glowPaint.setAntiAlias(true);
        // The blur spreads 15 dp; OUTER draws only outside the shape's edge.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(15.0F * App.getInstance().getResources().getDisplayMetrics().density, Blur.OUTER));
        this.bigTextPaint.setColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        this.bigTextPaint.setStyle(Style.FILL);
        this.bigTextPaint.setTextSize(this.bigTextSize);
        // Centre alignment makes the x passed to drawText the text's horizontal middle, which
        // every label and the heading text rely on.
        this.bigTextPaint.setTextAlign(Align.CENTER);
        this.bigTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.bigTextPaint.setAntiAlias(true);
        this.smallTextPaint.setColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        this.smallTextPaint.setStyle(Style.FILL);
        this.smallTextPaint.setTextSize(this.smallTextSize);
        this.smallTextPaint.setTextAlign(Align.CENTER);
        this.smallTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        this.smallTextPaint.setAntiAlias(true);
        this.ringPaint.setColor(App.getInstance().getResources().getColor(R.color.colorPrimaryDark));
        this.ringPaint.setStyle(Style.FILL);
        this.ringPaint.setAntiAlias(true);
        this.redPaint.setColor(App.getInstance().getResources().getColor(R.color.colorRed));
        this.redPaint.setStyle(Style.FILL);
        this.redPaint.setAntiAlias(true);
        this.orangePaint.setColor(App.getInstance().getResources().getColor(R.color.colorOrange));
        this.orangePaint.setStyle(Style.FILL);
        this.orangePaint.setAntiAlias(true);
        this.greenPaint.setColor(App.getInstance().getResources().getColor(R.color.colorGreen));
        this.greenPaint.setStyle(Style.FILL);
        this.greenPaint.setAntiAlias(true);
        this.strokePaint.setColor(App.getInstance().getResources().getColor(R.color.colorPrimaryDark));
        // STROKE draws only the outline of the fixed top triangle, 10 dp wide.
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setStrokeWidth(10.0F * App.getInstance().getResources().getDisplayMetrics().density);
        this.strokePaint.setAntiAlias(true);
        this.thinPaint.setColor(App.getInstance().getResources().getColor(R.color.colorWhite));
        this.thinPaint.setStyle(Style.STROKE);
        // 1 dp lines for the two thin circles.
        this.thinPaint.setStrokeWidth(1.0F * App.getInstance().getResources().getDisplayMetrics().density);
        this.thinPaint.setAntiAlias(true);
    }

    /**
     * Background thread that redraws the view in a loop while running is true.
     */
    public static final class DrawThread extends Thread {

        public SurfaceHolder holder;

        /**
         * Written on the UI thread by the surface callbacks and read by this thread each pass;
         * volatile makes the write visible here.
         */
        public volatile boolean running;

        public final CompassView compassView;

        @Override
        public void run() {
            super.run();
            // running is checked once per frame, so a stop request takes effect after the current
            // frame.
            while(this.running) {
                Canvas canvas = null;
                try {
                    // A null rect locks the whole surface. The result is null while no surface is
                    // available, and then nothing is locked or posted.
                    canvas = this.holder.lockCanvas(null);
                    if (canvas != null) {
                        // Each frame is drawn while holding the holder's monitor.
                        synchronized(this.holder) {
                            this.compassView.drawCompass(canvas);
                        }
                    } else {
                        // surface not ready yet, wait about one frame
                        Thread.sleep(16L);
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread: the InterruptedException
                    // escapes run() unchanged. canvas is null on that path, so nothing is posted.
                    throw rethrowUnchecked(e);
                } finally {
                    if (canvas != null) {
                        // Only a canvas that was actually locked is unlocked and posted, which
                        // also happens if drawCompass throws.
                        this.holder.unlockCanvasAndPost(canvas);
                    }

                }
            }

        }

        // lets a checked exception leave run() unchanged
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * compassView is not null-checked here; surfaceCreated always passes the view itself.
         */
        public DrawThread(CompassView compassView, SurfaceHolder surfaceHolder) {
            super();
            if (surfaceHolder == null) {
                NullChecks.parameterIsNull("surfaceHolder");
                throw null;
            }

            this.compassView = compassView;
            this.holder = surfaceHolder;
        }
    }
}
