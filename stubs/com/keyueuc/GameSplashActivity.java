/*
 * Stand-in for the channel SDK's splash screen (com.keyueuc, not rebuilt): shows
 * getBackgroundColor() full screen, then calls onSplashStop() after a short delay.
 */
package com.keyueuc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public abstract class GameSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1500;

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(getBackgroundColor());
        setContentView(view);
        Log.i("keyueuc", "splash shown");
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }
}
