/*
 * showSingleToast creates the Toast on first use from the Application found by getContext; after
 * that it only updates the text and shows the Toast again.
 */
package com.example.daji.myapplication.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 单一Toast：调用处不传Context，故取应用的Context保存；新消息替换正在显示的旧消息，不叠加
 */

public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static Toast toast;

    public static void showSingleToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    //当前进程的Application
    private static Context getContext() {
        if (context == null) {
            try {
                // Reads the running Application through ActivityThread.currentApplication by
                // reflection; any failure reaches the showSingleToast caller as an
                // IllegalStateException.
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
