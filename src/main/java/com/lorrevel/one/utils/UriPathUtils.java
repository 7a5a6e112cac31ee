package com.lorrevel.one.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path behind an image uri that a picker or the cropper hands back.
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        return PathUtils.getRealPath(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return PathUtils.getRealPath(context, uri);
    }
}
