/*
 * Stand-in for the KJFrame library (org.kymjs.kjframe), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.kjframe.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {
    /**
     * The file behind a file URI, or behind a media-store content URI (its DATA column); null when
     * the content provider knows no such file.
     */
    public static File uri2File(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(cursor.getColumnIndexOrThrow(projection[0])));
            }
        }
        return null;
    }
}
