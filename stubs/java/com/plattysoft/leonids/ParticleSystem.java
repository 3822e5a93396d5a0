package com.plattysoft.leonids;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for Leonids' ParticleSystem (not served by any registry): emits copies of one image from
 * the centre of a view over the activity's content, each with a random speed, angle, scale,
 * rotation and acceleration, fading out at the end of its life.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final long timeToLive;
    private final Bitmap image;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationSpeed, accelMin, accelMax;
    private int angleMin, angleMax, rotationMin, rotationMax, accelAngleMin, accelAngleMax;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private ParticleView view;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        Drawable drawable = ContextCompat.getDrawable(activity, drawableRedId);
        // A drawable that is not a BitmapDrawable leaves image null, and emit then shows nothing;
        // Leonids also accepts an AnimationDrawable and plays its frames.
        this.image = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.rotationMin = minAngle;
        this.rotationMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) {
        this.rotationSpeed = degreesPerSecond;
        return this;
    }

    public ParticleSystem setAccelerationModuleAndAndAngleRange(float minAcceleration, float maxAcceleration, int minAngle, int maxAngle) {
        this.accelMin = minAcceleration;
        this.accelMax = maxAcceleration;
        this.accelAngleMin = minAngle;
        this.accelAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutMillis = millisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /**
     * Emits particlesPerSecond from the centre of emitter for emittingTime ms, at most maxParticles.
     */
    public void emit(View emitter, final int particlesPerSecond, final int emittingTime) {
        cancel();
        if (image == null) {
            return;
        }
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        final float x = location[0] + emitter.getWidth() / 2f;
        final float y = location[1] + emitter.getHeight() / 2f;
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        view = new ParticleView(activity);
        parent.addView(view);
        animator = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        animator.setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = (int) animation.getAnimatedValue();
                long due = Math.min(now, emittingTime) * particlesPerSecond / 1000;
                // Particles are never recycled, so at most maxParticles appear over the whole
                // emission. For example, 50 per second for 2000 ms with maxParticles 30 makes due
                // reach 100, yet only 30 particles are ever added. Leonids instead reuses a
                // particle once its time to live ends, so its emission keeps going at that cap.
                while (particles.size() < Math.min(due, maxParticles)) {
                    particles.add(newParticle(x, y, now));
                }
                view.time = now;
                view.invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                parent.removeView(view);
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        particles.clear();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private Particle newParticle(float x, float y, long start) {
        Particle p = new Particle();
        p.x = x;
        p.y = y;
        p.start = start;
        double angle = Math.toRadians(between(angleMin, angleMax));
        float speed = between(speedMin, speedMax);
        p.vx = (float) (speed * Math.cos(angle));
        p.vy = (float) (speed * Math.sin(angle));
        double accelAngle = Math.toRadians(between(accelAngleMin, accelAngleMax));
        float accel = between(accelMin, accelMax);
        p.ax = (float) (accel * Math.cos(accelAngle));
        p.ay = (float) (accel * Math.sin(accelAngle));
        p.scale = between(scaleMin, scaleMax);
        p.rotation = between(rotationMin, rotationMax);
        return p;
    }

    private static class Particle {
        float x, y, vx, vy, ax, ay, scale, rotation;
        long start;
    }

    private class ParticleView extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();
        long time;

        ParticleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : particles) {
                long t = time - p.start;
                if (t > timeToLive) {
                    continue;
                }
                float px = p.x + p.vx * t + p.ax * t * t;
                float py = p.y + p.vy * t + p.ay * t * t;
                long left = timeToLive - t;
                float alpha = left < fadeOutMillis ? fadeOutInterpolator.getInterpolation((float) left / fadeOutMillis) : 1f;
                paint.setAlpha((int) (255 * alpha));
                matrix.reset();
                matrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
                matrix.postScale(p.scale, p.scale);
                matrix.postRotate(p.rotation + rotationSpeed * t / 1000f);
                matrix.postTranslate(px, py);
                canvas.drawBitmap(image, matrix, paint);
            }
        }
    }
}
