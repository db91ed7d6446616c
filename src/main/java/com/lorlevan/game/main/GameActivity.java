/*
 * The engine's game screen. Stores itself in instance for PublishSDK and forwards each Activity
 * callback that PublishSDK has a method for.
 */
package com.lorlevan.game.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.lorlevan.game.sdk.PublishSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Game screen for the Cocos2d-x engine that keeps a static handle to the live screen and passes
 * its lifecycle, new intents, activity and permission results, configuration, focus and saved
 * state on to the PublishSDK singleton. Every override except back-press runs the framework's own
 * handling first and the SDK hook second, so the SDK always sees the activity already in its new
 * state. Back-press goes only to the SDK, so whether pressing back leaves the game is decided
 * there and not by Activity's default.
 */
public class GameActivity extends Cocos2dxActivity {
    /**
     * Each onCreate sets this, and onDestroy leaves it as it is, so it refers to the screen
     * created last even after that screen has been destroyed.
     */
    public static GameActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before PublishSDK's onCreate runs, so anything that hook reaches through
        // instance already finds this screen and not an earlier one.
        instance = this;
        PublishSDK.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PublishSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PublishSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PublishSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PublishSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PublishSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublishSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PublishSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * super is not called, so back never finishes the activity by itself; PayExitTest expects it
     * to open the same exit question as PublishSDK.exit.
     */
    @Override
    public void onBackPressed() {
        PublishSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PublishSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PublishSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PublishSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        PublishSDK.getInstance().onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
