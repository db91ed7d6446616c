/*
 * White splash screen that, when the inherited splash sequence ends, starts GameActivity and
 * finishes itself so Back does not return to it.
 */
package com.lorlevan.game.main;

import android.content.Intent;
import android.graphics.Color;

import com.keyueuc.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
