package com.lzx.sdk.reader_business.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;

/**
 * The FileProvider that shares the app's photos and downloads, and file paths of picked images.
 */
public class AlbumUriUtils {

    /**
     * The authority of the FileProvider declared in the manifest: the package name followed by
     * ".lzxsdk.fileprovider".
     */
    public static String getAuthority() {
        return SdkRute.getHostAppContext().getPackageName() + ".lzxsdk.fileprovider";
    }

    /**
     * The file path of an image URI: a file URI's path, or the media store's data column of a
     * content URI; null when neither gives one.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
