/*
 * Starts an image crop through an intent action and expects the answer in the calling activity's
 * onActivityResult under REQUEST_CODE_CAIQIE.
 */
package com.example.daji.myapplication.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统程序工具类
 */
public class SystemProgramUtils {

    //裁剪请求码
    public static final int REQUEST_CODE_CAIQIE = 2;

    /**
     * 裁剪图片
     */
    public static void Caiqie(Activity activity, Uri uri, File outputFile) {
        // Asks for a 7:9 crop scaled to 700 by 900 pixels and written as JPEG to outputFile
        // instead of being returned in the result intent. The source Uri is granted read and write
        // access from Android N on.
        Intent intent = new Intent("com.android.camera.action.CROP");
        FileProviderUtils.setIntentDataAndType(activity, intent, "image/*", uri, true);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 7);
        intent.putExtra("aspectY", 9);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 900);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, REQUEST_CODE_CAIQIE);
    }
}
