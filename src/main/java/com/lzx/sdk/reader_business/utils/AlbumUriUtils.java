package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.net.Uri;

// UNWRITTEN
public class AlbumUriUtils {

    public static String getAuthority() {
        throw new UnsupportedOperationException("UNWRITTEN");
    }

    public static String getRealPathFromUri(Context arg0, Uri arg1) {
        throw new UnsupportedOperationException("UNWRITTEN");
    }
}
