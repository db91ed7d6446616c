/*
 * Stand-in for the Cocos2d-x script bridge (the engine is not rebuilt): logs each script line it
 * is given, so a run can read what the game's scripts got.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 1;
    }
}
