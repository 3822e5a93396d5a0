package com.lzx.deviceinfograb;

import android.content.Context;

// UNWRITTEN
public class DeviceInfoUtils {

    public String getDeviceBrand() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getDeviceModel() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static DeviceInfoUtils getInstance(Context arg0) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public int getNetworkType() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public String getSystemVersion() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
