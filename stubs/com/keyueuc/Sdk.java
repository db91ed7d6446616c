/*
 * Stand-in for the channel SDK's core (com.keyueuc, not rebuilt): init answers later on the main
 * thread, succeeding when the product code and key are non-empty and the device is online; exit
 * reports success, and the lifecycle hooks log the call.
 */
package com.keyueuc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Logs each call under the keyueuc tag, which the tests read back. init decides its error before
 * posting, so initNotifier hears the result on a later main-looper turn. exit calls
 * exitNotifier.onSuccess at once.
 */
public class Sdk {
    private static final String TAG = "keyueuc";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode);
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final String error = productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()
                ? "product code or key is empty" : network == null || !network.isConnected() ? "network unavailable" : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    Platform.getInstance().initNotifier.onSuccess();
                } else {
                    Platform.getInstance().initNotifier.onFailed(error, "");
                }
            }
        });
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        Platform.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
