/*
 * Builds a file Uri and puts it on an intent in a form suited to the Android version. From API 24
 * it uses a FileProvider content Uri and grants the receiver read access, plus write access when
 * writeAble is set; earlier versions use a plain file Uri with no grant.
 */
package com.example.daji.myapplication.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件Uri工具类，7.0以上通过FileProvider共享文件
 */
public class FileProviderUtils {

    public static Uri uriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // FileProvider is declared under that authority.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static void setIntentDataAndType(Activity activity, Intent intent, String type, Uri uri, boolean writeAble) {
        intent.setDataAndType(uri, type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
