/*
 * The time left is always computed from a fixed end point on SystemClock.elapsedRealtime, so late
 * ticks do not add up. The tick Runnable posts itself again on a main-looper Handler. start,
 * cancel and the tick share the cancelled flag and the end time under the object's lock.
 */
package com.lzx.sdk.reader_business.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: onTick every countDownInterval with the time left, then onFinish.
 * It can be cancelled and started again.
 */
public abstract class BestCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    /**
     * Stays true until start, and is set again by cancel or on finishing, so a stray tick does
     * nothing.
     */
    private boolean cancelled = true;

    public BestCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void start() {
        // Dropping a pending tick makes a start during a running countdown begin again from the
        // full time instead of running two tick chains.
        handler.removeCallbacks(tick);
        cancelled = false;
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (BestCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopAt - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    cancelled = true;
                    onFinish();
                    return;
                }
                onTick(left);
                // The wait is the smaller of the interval and the time left. With 10000 and 3000,
                // ticks come at about 10000, 7000, 4000 and 1000 left, then onFinish comes 1000 ms
                // later.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };
}
