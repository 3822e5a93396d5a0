package com.lzx.sdk.reader_business.custom_view.recyclerviewWithv2;

import android.view.MotionEvent;

/**
 * Interceptor for touch events.
 */
public interface TouchInterceptor {
    /**
     * Reports the current interception state without being passed an event.
     */
    boolean isIntercepting();

    /**
     * Gives the interceptor an opportunity to intercept the motion events or not.
     * @return true is want to intercept the motion events, false otherwise
     */
    boolean interceptTouch(MotionEvent e);
}
