/*
 * Encodes a Bitmap as full-quality JPEG into an in-memory buffer and returns the bytes, optionally
 * recycling the bitmap afterwards.
 */
package com.lzx.basecomponent.component.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // This runs after compress has finished writing, so the bytes are already encoded; when
        // recycle is true the caller must not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }

        byte[] bytes = stream.toByteArray();

        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
