package com.rg.function.stack;

// UNWRITTEN
public class ActivityStackManager {

    public static ActivityStackManager getInstance() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static void finishAllExcept(Class<?> arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
