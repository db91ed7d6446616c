/*
 * Stand-in for the channel SDK's Application (com.keyueuc, a sign-in and billing service that is
 * not rebuilt): a plain Application.
 */
package com.keyueuc;

import android.app.Application;
import android.util.Log;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("keyueuc", "GameApplication onCreate");
    }
}
