/*
 * Copies text to the system clipboard. Before Honeycomb it uses the older text ClipboardManager;
 * from Honeycomb on it uses a labelled plain-text ClipData. It returns true on success, and any
 * exception is printed and turned into false.
 */
package com.raltetix.wifipasswordhacker.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

import com.raltetix.wifihackpassword.R;

public class MyClipBoardManager {


    /**
     * NewApi is suppressed because the content ClipboardManager branch runs only after the SDK
     * check confirms Honeycomb or later.
     */
    @SuppressLint("NewApi")
    public static boolean copyToClipboard(Context context, String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label comes from the password string resource; the copied value is
                // the text argument.
                ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.password), text);
                clipboard.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
