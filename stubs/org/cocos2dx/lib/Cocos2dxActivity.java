/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): a plain view stands
 * where the GL surface would be, and the main looper stands in for the GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        Log.i("Cocos2dxActivity", "game screen shown");
    }

    /** Runs the runnable later, in order, on the stand-in GL thread. */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
