package com.lzx.sdk.reader_business.utils;

// UNWRITTEN
public abstract class BestCountDownTimer {

    public BestCountDownTimer(long millisInFuture, long countDownInterval) {
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public final void cancel() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
